// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served on Maven Central:
// the optional line/shape under the titles, told about pager movement.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
