package com.gl.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadalor.activity.service.KcRechargeMealActivity;
import com.ytdh.R;

import java.util.ArrayList;

/**
 * Adapter to display recharge meal names and infos in a list.
 * 
 */
public class RechargeMealAdapter extends BaseAdapter {
    /**
     * Shows meal names and infos as two parallel lists: row i uses names[i] and infos[i].
     */
    final KcRechargeMealActivity activity;

    private LayoutInflater inflater;

    private ArrayList names = null; // 名称集合

    private ArrayList infos = null; // 数量集合

    /**
     * Constructor
     * 
     * @param context
     *            Context used to inflate the rows.
     */
    public RechargeMealAdapter(KcRechargeMealActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The lists are stored, not copied, so later changes to them show up in the list. infos must
     * be at least as long as names, or getView throws on the extra rows.
     */
    public void setMealData(ArrayList names, ArrayList infos) {
        this.names = names;
        this.infos = infos;
    }

    /**
     * The number of items in the list is determined by the number of names.
     * 
     * @see android.widget.ListAdapter#getCount()
     */
    public int getCount() {
        // Before setMealData is called, the list is empty rather than throwing.
        return names == null ? 0 : names.size();
    }

    /**
     * Returns the name at the given index.
     * 
     * @see android.widget.ListAdapter#getItem(int)
     */
    public Object getItem(int index) {
        return names == null ? null : (String) names.get(index);
    }

    /**
     * Use the array index as a unique id.
     * 
     * @see android.widget.ListAdapter#getItemId(int)
     */
    public long getItemId(int index) {
        // The id is only the row position, so it is not stable when the data changes.
        return index;
    }

    /**
     * Make a view to hold each row. getView() is called for each item, as it's scrolled onto the screen.
     * 
     * This is called a lot, so we try to do as little work as possible.
     * 
     * @see android.widget.ListAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    public View getView(int index, View view, ViewGroup parent) {

        MealViewHolder holder; // use the pattern where the holder keeps the views with the list
        // check to see if we have a view to recycle (otherwise it's null)

        if (view == null) {// no view to recycle!
            // The holder is made once per inflated row and kept in its tag, so a recycled row
            // skips findViewById.
            holder = new MealViewHolder(activity);
            // inflate a new view and setup the view holder for future use
            view = inflater.inflate(R.layout.kc_charge_meal_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.name_tv);
            holder.infoView = (TextView) view.findViewById(R.id.info_tv);
            view.setTag(holder);
        } else {
            // otherwise we can just reuse the old view...but we need the holder
            holder = (MealViewHolder) view.getTag();
        }

        // Each element is cast to CharSequence, so both lists must hold strings or other
        // CharSequence values.
        holder.nameView.setText((CharSequence) names.get(index));
        holder.infoView.setText((CharSequence) infos.get(index));
        return view;
    }
}
