/*
 * Ties the shared daily-times widget logic to the namaz_widget_5x1 layout and fixed size values
 * 300 wide and 85 high.
 */
package com.wellaza;

/**
 * Implementation of App Widget functionality.
 */
public class NamazWidget5x1 extends NamazWidgetCommon {

    @Override
    public int getLayout() {
        return R.layout.namaz_widget_5x1;
    }

    @Override
    protected int getWidth() {
        return 300;
    }

    @Override
    protected int getHeight() {
        return 85;
    }
}
