/*
 * Dialog click listener that does nothing, so a button using it only closes the dialog; one shared
 * instance.
 */
package com.oblatia.anlatbakalim.ui;

import android.content.DialogInterface;

/**
 * @brief "Hayır" butonu tıklanınca.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int i) {
    }
}
