/*
 * Adapter for the dial screen's contact search. Its rows come from the static
 * AppSwitches.searchResults list, and they appear only while KcDialActivity.searchMode is true.
 * getFilter returns a ContactSearchFilter that refills that list and notifies this adapter.
 * getView formats each row by its matchType and wires two click areas: the information area goes
 * to ContactSearchItemClickListener for details or adding a contact, and the enter-detail area
 * goes to ContactDialClickListener to dial.
 */
package com.gl.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalor.activity.ui.KcDialActivity;
import com.quadalor.base.CustomToast;
import com.quadalor.base.GetContactStringAbstract;
import com.quadalor.item.KcContactItem;
import com.ytdh.R;

public class ContactSearchAdapter extends BaseAdapter implements Filterable {
    private LayoutInflater inflater = null;
    Context context = null;
    /**
     * Shared with ContactDialClickListener, which uses it to show the invalid-number message.
     */
    CustomToast toast = null;
    public GetContactStringAbstract contactStringHelper =GetContactStringAbstract.InitialGetContact();
	
    public ContactSearchAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		toast=new CustomToast(context);
	}
    /**
     * Restores the fields that a placeholder row hides. Rows are recycled, so without this a real
     * result that reuses a -10 row would stay hidden.
     */
    private void showDetailFields(SearchResultViewHolder holder) {
    	holder.namePyView.setVisibility(View.VISIBLE);
		holder.belongingView.setVisibility(View.VISIBLE);
		holder.numberView.setVisibility(View.VISIBLE);
		holder.layoutEnterDetail.setVisibility(View.VISIBLE);
	}


	@Override
    public int getCount() {
        // Reporting zero rows outside search mode means getItem's Integer fallback never reaches
        // the KcContactItem cast in getView.
        return KcDialActivity.searchMode&&AppSwitches.searchResults!=null ? AppSwitches.searchResults.size() : 0;
        
    }

    @Override
    public Filter getFilter() {
        // Makes a new filter on every call; each filter writes into the same static result list.
        return new ContactSearchFilter(this);
    }

    @Override
    public Object getItem(int position) {
        return KcDialActivity.searchMode?AppSwitches.searchResults.get(position):Integer.valueOf(0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KcContactItem item = (KcContactItem) this.getItem(position);
        SearchResultViewHolder holder = null;
        if (convertView == null) {
			holder = new SearchResultViewHolder(this);
			convertView = inflater.inflate(R.layout.kc_dia_contact_search, null);
			holder.layoutInformation=(LinearLayout) convertView.findViewById(R.id.layout_information);
			holder.layoutEnterDetail=(LinearLayout) convertView.findViewById(R.id.layout_enter_detail);
			holder.nameView=(TextView) convertView.findViewById(R.id.search_name_textview);
			holder.namePyView=(TextView) convertView.findViewById(R.id.search_namepy_textview);
			holder.numberView=(TextView) convertView.findViewById(R.id.search_number_textview);
			holder.belongingView=(TextView) convertView.findViewById(R.id.search_belongingto_textview);
			convertView.setTag(holder);
		}else{
			holder=(SearchResultViewHolder) convertView.getTag();
		}
        // Types 0 and 1 highlight the input against the initials, type 2 against the pinyin, and
        // type 3 inside the matched number; -10 shows only the placeholder text. Any other value
        // leaves the recycled row's previous contents in place.
        switch (item.matchType) {
        case 0:
        case 1:
        	holder.nameView.setText(item.displayName);
        	holder.namePyView.setText(NoticeUtil.highlightText(item.nameInitials, item.namePinyin,item.searchInput,item.nameInitialsKey,item.matchType));
        	holder.numberView.setText(item.phoneNumber);
        	holder.belongingView.setText(item.numberLocation);
        	showDetailFields(holder);
			break;
        case 2:
        	holder.nameView.setText(item.displayName);
        	holder.namePyView.setText(NoticeUtil.highlightText(item.namePinyin, null, item.searchInput,item.namePinyinKey,item.matchType));
        	holder.numberView.setText(item.phoneNumber);
        	holder.belongingView.setText(item.numberLocation);
        	showDetailFields(holder);
            break;
        case 3:
        	holder.nameView.setText(item.displayName);
        	holder.namePyView.setText(item.namePinyin);
        	holder.numberView.setText(NoticeUtil.highlightText(item.phoneNumber, null, item.searchInput,null,item.matchType));
        	holder.belongingView.setText(item.numberLocation);
        	showDetailFields(holder);
        	break;
        case -10:
        	holder.nameView.setText(item.displayName);
        	holder.namePyView.setVisibility(View.GONE);
        	holder.belongingView.setVisibility(View.GONE);
        	holder.numberView.setVisibility(View.GONE);
        	holder.layoutEnterDetail.setVisibility(View.GONE);
            break;
        default:
			break;
        }
        // Listeners are rebuilt on every bind so that a recycled row acts on the item it now
        // shows.
        holder.layoutInformation.setOnClickListener(new ContactSearchItemClickListener(this,item));
        holder.layoutEnterDetail.setOnClickListener(new ContactDialClickListener(this,item));
        return convertView;
    }
    


}
