package com.brivetro.literature.utils;

import com.brivetro.literature.view.PageTurnMode;

/**
 * Reader settings of the PDF screen, kept in AppPreferences: page-turn direction, brightness and
 * whether the guide overlay was already tapped away.
 */
public class SettingsManager {

    private static final String KEY_TURN_PAGE_MODE = "turn_page_mode";
    private static final String KEY_READ_BRIGHTNESS = "read_brightness";
    private static final String KEY_PDF_GUIDE = "pdf_guide";

    private static SettingsManager instance;

    private AppPreferences prefs;

    private SettingsManager() {
        prefs = AppPreferences.getInstance();
    }

    public static SettingsManager getInstance() {
        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    instance = new SettingsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stored as 0 for HORIZONTAL and 1 for VERTICAL; HORIZONTAL until a mode is chosen.
     */
    public PageTurnMode getTurnPageMode() {
        if (prefs.getInt(KEY_TURN_PAGE_MODE, 0) == 1) {
            return PageTurnMode.VERTICAL;
        }
        return PageTurnMode.HORIZONTAL;
    }

    public void setTurnPageMode(PageTurnMode mode) {
        prefs.putInt(KEY_TURN_PAGE_MODE, mode == PageTurnMode.VERTICAL ? 1 : 0);
    }

    /**
     * 0..255; -1 until a value is saved, which leaves the window at the system brightness.
     */
    public int getReadBrightness() {
        return prefs.getInt(KEY_READ_BRIGHTNESS, -1);
    }

    public void setReadBrightness(int brightness) {
        prefs.putInt(KEY_READ_BRIGHTNESS, brightness);
    }

    public boolean isPdfGuide() {
        return prefs.getBoolean(KEY_PDF_GUIDE, false);
    }

    public void setPdfGuide(boolean pdfGuide) {
        prefs.putBoolean(KEY_PDF_GUIDE, pdfGuide);
    }
}
