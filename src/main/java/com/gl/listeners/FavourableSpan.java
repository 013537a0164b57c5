/*
 * Clickable text span that opens KcFavourableActivity through the Context given at construction;
 * DialUtil.setPromoText places it over the end of the promo line.
 */
package com.gl.listeners;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quadalor.activity.service.KcFavourableActivity;

class FavourableSpan extends ClickableSpan
{
    private final Context context;

    FavourableSpan(Context context)
    {
        this.context = context;
    }

    public void onClick(View widget)
    {
        Intent intent = new Intent();
        intent.setClass(context, KcFavourableActivity.class);
        context.startActivity(intent);
    }
}
