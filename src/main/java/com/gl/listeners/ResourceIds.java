/*
 * Holds two fixed int arrays of ten and eight entries, whose values are consecutive across both
 * arrays.
 */
package com.gl.listeners;

public final class ResourceIds {
    // Styleable attribute id groups
    public static final int[] groupOneIds = new int[] {
            2130771968,
            2130771969,
            2130771970,
            2130771971,
            2130771972,
            2130771973,
            2130771974,
            2130771975,
            2130771976,
            2130771977
    };
    /**
     * Numbering continues directly after the last entry of groupOneIds.
     */
    public static final int[] groupTwoIds = new int[] {
            2130771978,
            2130771979,
            2130771980,
            2130771981,
            2130771982,
            2130771983,
            2130771984,
            2130771985
    };
};
