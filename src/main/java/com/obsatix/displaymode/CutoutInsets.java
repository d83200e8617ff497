package com.obsatix.displaymode;

/**
 * Screen size plus top and bottom safe insets. The detector writes the inset fields directly and
 * zeroes them before each re-check.
 */
public class CutoutInsets
{
    private float screenWidth;
    private float  screenHeight;
    public float top;
    public float bottom;

    /**
     * Sizes are kept as float so the ratio getters divide without integer truncation.
     */
    public CutoutInsets(int screenWidth,int screenHeight)
    {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    /**
     * A zero height gives Infinity or NaN here rather than throwing, because the division is in
     * float.
     */
    public float getBottomHeightRatio()
    {
        return bottom / screenHeight;
    }
    public float getTopHeightRatio()
    {
        return top / screenHeight;
    }
    public void setScreenSize(int screenWidth,int screenHeight)
    {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }
    public float getScreenHeight()
    {
        return screenHeight;
    }
    public float getScreenWidth()
    {
        return screenWidth;
    }
}
