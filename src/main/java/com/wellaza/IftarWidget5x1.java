package com.wellaza;

/**
 * Implementation of App Widget functionality.
 */
public class IftarWidget5x1 extends IftarWidgetCommon {

    /**
     * Wide iftar layout; inherits the same 110 by 85 base size.
     */
    @Override
    public int getLayout() {
        return R.layout.iftar_widget_5x1;
    }

}
