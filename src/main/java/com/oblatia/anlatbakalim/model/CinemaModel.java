package com.oblatia.anlatbakalim.model;

/**
 * One movie of the catalog: its id, its name and whether it is a foreign film.
 */
public final class CinemaModel {
    public final int id;
    public final String name;
    public final boolean isForeign;

    public CinemaModel(int id, String name, boolean isForeign) {
        this.id = id;
        this.name = name;
        this.isForeign = isForeign;
    }

    /**
     * The catalog's form for domestic films; the last argument marks isForeign as left at its
     * default (bit 4), so such a film is never foreign.
     */
    public CinemaModel(int id, String name, boolean isForeign, int defaults) {
        // Any defaults with the 4 bit set forces false. For example, defaults 5 gives false
        // whatever isForeign is, and defaults 3 keeps it.
        this(id, name, (defaults & 4) == 0 && isForeign);
    }
}
