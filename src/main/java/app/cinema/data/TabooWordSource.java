/*
 * Supplies the taboo game's card deck as a fixed, ordered list of WordModel entries. Each entry
 * pairs the word a player must describe with its forbidden words, joined by newline characters.
 * getWords is the only entry point and keeps no state between calls, so every caller starts from
 * the same deck in the same order. The game keeps its place in the deck as a position in this
 * list, so the order of the add calls is part of the saved game state, not just presentation.
 */
package app.cinema.data;

import com.oblatia.anlatbakalim.model.WordModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Static source of the taboo cards: one WordModel per word, its forbidden words one a line.
 */
public final class TabooWordSource {
    /**
     * Builds a new list on every call, in the order the cards are added.
     */
    public static final List<WordModel> getWords() {
        // A fresh ArrayList per call means a caller that shuffles or removes cards changes only
        // its own copy; the next call rebuilds all 80 cards.
        ArrayList<WordModel> list = new ArrayList<WordModel>();
        // Position 0: a game with no saved position opens on this card, and the deck returns to it
        // after the last card; the game tests expect exactly this word and this forbidden text.
        list.add(new WordModel("Kitap", "Okumak\nSayfa\nYazar\nRoman\nKütüphane"));
        list.add(new WordModel("Deniz", "Su\nMavi\nDalga\nYüzmek\nPlaj"));
        // Position 2: two correct answers from the start land here, which the game tests use to
        // check that the position advances and survives a relaunch.
        list.add(new WordModel("Okul", "Öğretmen\nÖğrenci\nDers\nSınıf\nTeneffüs"));
        list.add(new WordModel("Doktor", "Hastane\nHasta\nİlaç\nMuayene\nHemşire"));
        list.add(new WordModel("Futbol", "Top\nGol\nMaç\nKale\nHakem"));
        list.add(new WordModel("Çay", "Demlik\nBardak\nİçmek\nŞeker\nRize"));
        list.add(new WordModel("Kahve", "Fincan\nTürk\nKöpük\nFal\nTelve"));
        list.add(new WordModel("Güneş", "Sıcak\nYaz\nIşık\nGökyüzü\nDoğmak"));
        list.add(new WordModel("Ay", "Gece\nDolunay\nYıldız\nGökyüzü\nHilal"));
        list.add(new WordModel("Kar", "Kış\nBeyaz\nSoğuk\nKartopu\nYağmak"));
        // The same forbidden word may appear under several cards (Yağmak under Kar and Yağmur,
        // Gökyüzü under Güneş and Ay); nothing here checks for repeats.
        list.add(new WordModel("Yağmur", "Şemsiye\nBulut\nIslak\nDamla\nYağmak"));
        list.add(new WordModel("Araba", "Tekerlek\nSürmek\nBenzin\nDireksiyon\nTrafik"));
        list.add(new WordModel("Uçak", "Havalimanı\nPilot\nUçmak\nBilet\nKanat"));
        list.add(new WordModel("Tren", "Ray\nİstasyon\nVagon\nBilet\nYolcu"));
        list.add(new WordModel("Telefon", "Aramak\nMesaj\nNumara\nCep\nKonuşmak"));
        list.add(new WordModel("Bilgisayar", "Ekran\nKlavye\nFare\nİnternet\nProgram"));
        list.add(new WordModel("Televizyon", "Kanal\nKumanda\nDizi\nEkran\nİzlemek"));
        list.add(new WordModel("Ekmek", "Fırın\nUn\nSomun\nDilim\nYemek"));
        // A forbidden word may itself be a card elsewhere in the deck, as Çay is here; nothing
        // ties the two together, so editing one card never updates the other.
        list.add(new WordModel("Simit", "Susam\nÇay\nKahvaltı\nHalka\nFırın"));
        list.add(new WordModel("Baklava", "Tatlı\nŞerbet\nFıstık\nYufka\nBayram"));
        list.add(new WordModel("Kebap", "Et\nŞiş\nMangal\nAdana\nDöner"));
        list.add(new WordModel("Elma", "Meyve\nKırmızı\nAğaç\nYeşil\nArmut"));
        list.add(new WordModel("Muz", "Sarı\nMeyve\nMaymun\nKabuk\nTropikal"));
        list.add(new WordModel("Karpuz", "Yaz\nÇekirdek\nKırmızı\nYeşil\nKavun"));
        list.add(new WordModel("Kedi", "Miyav\nTüy\nFare\nEvcil\nPati"));
        list.add(new WordModel("Köpek", "Havlamak\nKemik\nSadık\nEvcil\nKulübe"));
        list.add(new WordModel("Aslan", "Orman\nKral\nYele\nKükremek\nKaplan"));
        list.add(new WordModel("Fil", "Hortum\nBüyük\nGri\nFildişi\nAfrika"));
        list.add(new WordModel("Balık", "Deniz\nOlta\nYüzmek\nPul\nAkvaryum"));
        list.add(new WordModel("Kuş", "Uçmak\nKanat\nYuva\nTüy\nÖtmek"));
        list.add(new WordModel("Arı", "Bal\nSokmak\nKovan\nÇiçek\nVızıldamak"));
        list.add(new WordModel("Ağaç", "Yaprak\nDal\nOrman\nGövde\nKök"));
        list.add(new WordModel("Çiçek", "Gül\nKoklamak\nBahçe\nYaprak\nBuket"));
        list.add(new WordModel("Dağ", "Zirve\nYüksek\nTırmanmak\nTepe\nKar"));
        list.add(new WordModel("Nehir", "Su\nAkmak\nKöprü\nIrmak\nDere"));
        list.add(new WordModel("Ada", "Deniz\nKara\nKıyı\nTekne\nBüyükada"));
        list.add(new WordModel("İstanbul", "Boğaz\nŞehir\nKöprü\nGalata\nKalabalık"));
        list.add(new WordModel("Ankara", "Başkent\nAnıtkabir\nŞehir\nKızılay\nMeclis"));
        list.add(new WordModel("Bayram", "Tatil\nŞeker\nKurban\nHarçlık\nZiyaret"));
        list.add(new WordModel("Düğün", "Gelin\nDamat\nNikah\nEvlenmek\nHalay"));
        // Names may hold spaces, and so may forbidden entries such as Patlamış mısır or Beyaz
        // eşya; only the newline separates entries, so a space never splits one.
        list.add(new WordModel("Doğum Günü", "Pasta\nMum\nHediye\nYaş\nKutlamak"));
        list.add(new WordModel("Hediye", "Paket\nVermek\nDoğum Günü\nSürpriz\nKurdele"));
        list.add(new WordModel("Para", "Lira\nBanka\nCüzdan\nHarcamak\nKazanmak"));
        list.add(new WordModel("Banka", "Para\nKredi\nHesap\nFaiz\nŞube"));
        list.add(new WordModel("Polis", "Karakol\nSuç\nHırsız\nÜniforma\nDüdük"));
        list.add(new WordModel("İtfaiye", "Yangın\nHortum\nMerdiven\nSu\nKırmızı"));
        list.add(new WordModel("Saat", "Zaman\nDakika\nAkrep\nYelkovan\nKol"));
        list.add(new WordModel("Gözlük", "Cam\nGörmek\nGöz\nÇerçeve\nNumara"));
        list.add(new WordModel("Ayakkabı", "Ayak\nBağcık\nTopuk\nGiymek\nNumara"));
        list.add(new WordModel("Şemsiye", "Yağmur\nAçmak\nIslanmak\nSap\nGüneş"));
        list.add(new WordModel("Anahtar", "Kapı\nKilit\nAçmak\nEv\nAraba"));
        // Anahtar and Kapı each forbid the other, so describing either card can never use the
        // other's name.
        list.add(new WordModel("Kapı", "Açmak\nKapamak\nKilit\nZil\nAnahtar"));
        list.add(new WordModel("Yatak", "Uyumak\nYastık\nYorgan\nÇarşaf\nOda"));
        list.add(new WordModel("Mutfak", "Yemek\nOcak\nTencere\nBuzdolabı\nPişirmek"));
        list.add(new WordModel("Buzdolabı", "Soğuk\nMutfak\nYiyecek\nDondurucu\nBeyaz eşya"));
        list.add(new WordModel("Ayna", "Yansıma\nBakmak\nCam\nGörüntü\nMakyaj"));
        list.add(new WordModel("Diş Fırçası", "Macun\nDişçi\nFırçalamak\nAğız\nSabah"));
        list.add(new WordModel("Sabun", "Köpük\nYıkamak\nEl\nTemizlik\nBanyo"));
        list.add(new WordModel("Gitar", "Tel\nÇalmak\nMüzik\nAkor\nEnstrüman"));
        list.add(new WordModel("Şarkı", "Söylemek\nMüzik\nŞarkıcı\nNakarat\nSes"));
        list.add(new WordModel("Resim", "Boya\nÇizmek\nTablo\nRessam\nFırça"));
        list.add(new WordModel("Tiyatro", "Sahne\nOyuncu\nPerde\nSeyirci\nOyun"));
        list.add(new WordModel("Sinema", "Film\nPerde\nBilet\nPatlamış mısır\nSalon"));
        list.add(new WordModel("Kamp", "Çadır\nAteş\nDoğa\nUyku tulumu\nOrman"));
        list.add(new WordModel("Tatil", "Deniz\nOtel\nBavul\nİzin\nGezmek"));
        list.add(new WordModel("Bavul", "Valiz\nYolculuk\nEşya\nTekerlek\nTatil"));
        list.add(new WordModel("Harita", "Yol\nÜlke\nPusula\nKıta\nKonum"));
        list.add(new WordModel("Pasaport", "Vize\nYurt dışı\nKimlik\nHavalimanı\nDamga"));
        list.add(new WordModel("Öğretmen", "Okul\nDers\nÖğrenci\nSınıf\nTahta"));
        list.add(new WordModel("Aşçı", "Yemek\nMutfak\nRestoran\nŞef\nTencere"));
        list.add(new WordModel("Berber", "Saç\nTıraş\nMakas\nKesmek\nSakal"));
        list.add(new WordModel("Terzi", "Dikiş\nMakas\nKumaş\nİğne\nElbise"));
        list.add(new WordModel("Çiftçi", "Tarla\nTraktör\nEkin\nKöy\nHayvan"));
        list.add(new WordModel("Astronot", "Uzay\nRoket\nAy\nYerçekimi\nKask"));
        list.add(new WordModel("Robot", "Makine\nMetal\nYapay zeka\nElektrik\nİnsan"));
        list.add(new WordModel("Rüya", "Uyku\nGece\nGörmek\nKabus\nYorum"));
        list.add(new WordModel("Gölge", "Güneş\nKaranlık\nIşık\nSiyah\nTakip"));
        list.add(new WordModel("Sihirbaz", "Şapka\nTavşan\nHile\nDeğnek\nGösteri"));
        list.add(new WordModel("Korsan", "Gemi\nHazine\nGöz bandı\nPapağan\nDeniz"));
        // The final card, at position 79 (size minus one); one correct answer on it wraps the game
        // back to Kitap, and appending cards after it moves that wrap point.
        list.add(new WordModel("Kale", "Taş\nDuvar\nSur\nKral\nSavunma"));
        // The list is returned unshuffled, so cards come up in the insertion order above.
        return list;
    }
}
