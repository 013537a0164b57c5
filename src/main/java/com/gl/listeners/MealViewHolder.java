package com.gl.listeners;

import android.widget.TextView;

import com.quadalor.activity.service.KcRechargeMealActivity;

/**
 * Wrapper for a ListView entry.
 */
public class MealViewHolder {
    // TextView for the meal name
    TextView nameView;

    // TextView for the meal info
    TextView infoView;

    /**
     * Owning activity; no row view in this holder reads it.
     */
    final KcRechargeMealActivity activity;

    /**
     * Package-private, so holders are only created by the adapter in this package.
     */
    MealViewHolder(KcRechargeMealActivity activity) {
        this.activity = activity;
    }
}
