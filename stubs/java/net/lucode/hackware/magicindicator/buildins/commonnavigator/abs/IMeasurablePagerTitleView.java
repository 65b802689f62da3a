// Stand-in for MagicIndicator's measurable tab title interface (not served by any registry here):
// a title that reports where its content sits, so an indicator can follow the text.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
