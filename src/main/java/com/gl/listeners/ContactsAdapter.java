/*
 * Backs a contact list that works in one of two modes chosen at construction: favorites mode,
 * where rows open contact details and a placeholder row offers to add favorites, and selection
 * mode, where each row carries a check button. Rows come from a list given to setItems or
 * setItemsWithHeader, and KcContactItem.matchType marks special rows: -12 is the add-favorites
 * placeholder and -10 adds a searched number to the contacts. Selection changes go through
 * toggleSelection, which updates the item's checkState and a quota in maxCount, and the listeners
 * report them to the owner's Handler through sendContactMessage with what 12 or 22.
 */
package com.gl.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.quadalor.activity.contacts.KcContactsListActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import java.util.ArrayList;

public class ContactsAdapter extends BaseAdapter implements Filterable
{
	/**
	 * Package-visible for the listeners; getView casts it to Activity to reach its inflater, so it
	 * must be an Activity.
	 */
	Context context = null;
	/**
	 * The one-argument constructor leaves this true and the handler null.
	 */
	private boolean favoritesMode = true;
	/**
	 * Raw list of KcContactItem rows; null until set, which getCount reports as zero rows.
	 */
	private ArrayList items = null;
	private SectionIndexer sectionIndexer;
	/**
	 * Row index where the all-contacts title appears; 0 means no favorites, so a placeholder is
	 * prepended, and -1 hides every title.
	 */
	private int headerPosition = 0;
	/**
	 * Read once, when the adapter is created, from the size of the shared contact list;
	 * toggleSelection lowers it on each selection, raises it on each deselection and refuses to
	 * select at 0.
	 */
	private int maxCount = KcCoreService.CONTACTLIST.size();
	private Handler handler;

	public ContactsAdapter(Context context)
	{
		this.context = context;
	}

	public ContactsAdapter(Context context, boolean favoritesMode, Handler handler)
	{
		this.context = context;
		this.handler = handler;
		this.favoritesMode = favoritesMode;
	}

	/**
	 * Launches the system contacts app pre-filled with the searched number; the action depends on
	 * whether displayName equals the insert tag or the insert-or-edit tag, any other name does
	 * nothing, and a null displayName throws.
	 */
	void addToContacts(KcContactItem item)
	{
		Intent intent;
		if (item.displayName.equals(AppSwitches.insertContactTag))
		{
			intent = new Intent("android.intent.action.INSERT");
			intent.setData(ContactsContract.Contacts.CONTENT_URI);
			intent.putExtra("phone", item.searchInput);
			this.context.startActivity(intent);
		}
		else if (item.displayName.equals(AppSwitches.insertOrEditContactTag))
		{
			intent = new Intent("android.intent.action.INSERT_OR_EDIT");
			intent.setType("vnd.android.cursor.item/person");
			intent.setType("vnd.android.cursor.item/contact");
			intent.setType("vnd.android.cursor.item/raw_contact");

			intent.putExtra("phone", item.searchInput);
			this.context.startActivity(intent);
		}
	}

	/**
	 * Needs the handler from the three-argument constructor; the contact travels in the message
	 * data under CONTACTINFO as a Parcelable.
	 */
	void sendContactMessage(KcContactItem contact, int what)
	{
		Message msg = this.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putParcelable("CONTACTINFO", contact);
		msg.setData(bundle);
		msg.what = what;
		this.handler.sendMessage(msg);
	}

	/**
	 * Match types 0 and 1 highlight the initials within namePinyin, 2 namePinyin, and 3 the number. Any other type
	 * leaves the text view as it was.
	 */
	private void bindDisplayName(KcContactItem contact, TextView textView)
	{
		switch (contact.matchType)
		{
		case 0:
		case 1:
			textView.setText(NoticeUtil.highlightText(contact.nameInitials, contact.namePinyin, contact.searchInput, contact.nameInitialsKey, contact.matchType));
			break;
		case 2:
			textView.setText(NoticeUtil.highlightText(contact.namePinyin, null, contact.searchInput, contact.namePinyinKey, contact.matchType));
			break;
		case 3:
			textView.setText(NoticeUtil.highlightText(contact.phoneNumber, null, contact.searchInput, null, contact.matchType));
		}
	}

	/**
	 * Sets checkState on every item of the shared contact list, not just this adapter's rows, then
	 * redraws; maxCount is left unchanged.
	 */
	public void setSelectionState(byte checked)
	{
		int contactListSize = KcCoreService.CONTACTLIST.size();
		for (int i = 0; i < contactListSize; i++)
		{
			KcContactItem contact = KcCoreService.CONTACTLIST.get(i);
			contact.checkState = checked;
		}
		notifyDataSetChanged();
	}

	/**
	 * State 0 means selected. Example: with maxCount 1, selecting an item drops it to 0, selecting
	 * a second item is refused and leaves it unselected, and deselecting the first brings maxCount
	 * back to 1.
	 */
	public void toggleSelection(int position, KcContactItem item)
	{
		CustomLog.i("DGK", "maxCount = " + this.maxCount);
		if (item.checkState == 0)
		{
			item.checkState = -1;
			this.maxCount += 1;
		}
		else if (this.maxCount != 0)
		{
			this.maxCount -= 1;
			item.checkState = 0;
		}
		notifyDataSetChanged();
	}

	public void setSectionIndexer(SectionIndexer indexer)
	{
		this.sectionIndexer = indexer;
	}

	public void setItems(ArrayList arr)
	{
		this.items = arr;
	}

	public void setItemsWithHeader(ArrayList arr, int headerPosition)
	{
		this.headerPosition = headerPosition;
		if (headerPosition != 0)
		{
			// A non-zero header position uses the given list as is, without a placeholder.
			this.items = arr;
		}
		else
		{
			// Without favorites, a placeholder row (type -12) offers to add some
			this.items = new ArrayList();
			KcContactItem contact = new KcContactItem();
			contact.matchType = -12;
			this.items.add(contact);
			this.items.addAll(arr);
		}
	}

	@Override
	public int getCount()
	{
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Filter getFilter()
	{
		// A new ContactFilter bound to this adapter is made on each call.
		return new ContactFilter(this);
	}

	@Override
	public Object getItem(int position)
	{
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ContactListViewHolder holder;
		if (convertView == null)
		{
			convertView = ((Activity)context).getLayoutInflater()
    		.inflate(R.layout.kc_contact_list_item, null);
			// The holder looks up the row's child views once and is kept as the row's tag for
			// reuse.
			holder = new ContactListViewHolder(this, convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ContactListViewHolder) convertView.getTag();
		}
		KcContactItem contact = (KcContactItem) getItem(position);
		TextView pTitleView = holder.getTitleView();
		TextView pNameView = holder.getNameView();
		TextView pNameLocalView = holder.getNamePyView();
		LinearLayout pNumberLocalLayout = holder.getNumLocalLayout();
		TextView pNumberView = holder.getNumView();
		TextView pNumberLocalView = holder.getLocalView();
		ImageButton imageButton = holder.getSelectBtn();
		
		TextView sortKey = holder.getSortKey();
		
		// With an indexer, the sort-key header shows only on the first row of each section, found
		// by mapping the row to its section and back to that section's first position.
		if (this.sectionIndexer != null)
		{
			int section = this.sectionIndexer.getSectionForPosition(position);
			LinearLayout sortKeyLayout = holder.getSortKeyLayout();
			if (position == this.sectionIndexer.getPositionForSection(section))
			{
				sortKey.setText(contact.sortKey);
				sortKeyLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				sortKeyLayout.setVisibility(View.GONE);
			}
		}
		// Titles: headerPosition -1 hides them all; row 0 is titled favorited contacts; the
		// all-contacts title goes on row 1 when a placeholder was prepended, else on row
		// headerPosition. Example: headerPosition 3 puts titles on rows 0 and 3.
		if (-1 == this.headerPosition)
		{
			pTitleView.setVisibility(View.GONE);
		}
		else if (position == 0)
		{
			pTitleView.setText("已收藏联系人");
			pTitleView.setVisibility(View.VISIBLE);
		}
		else if ((this.headerPosition == 0) && (1 == position) || (position == this.headerPosition))
		{
			pTitleView.setText("全部联系人");
			pTitleView.setVisibility(View.VISIBLE);
		}
		else
		{
			pTitleView.setVisibility(View.GONE);
		}
		pNameView.setText(contact.displayName);
		// Type -10 is a row for adding the searched number to the contacts
		if (contact.matchType == -10)
		{
			pNameLocalView.setVisibility(View.GONE);
			pNumberLocalLayout.setVisibility(View.GONE);
		}
		else if (KcContactsListActivity.showDetail)
		{
			// KcContactsListActivity.showDetail is read statically; when set, the highlighted
			// match line and the number with its location are shown.
			pNameLocalView.setVisibility(View.VISIBLE);
			pNumberLocalLayout.setVisibility(View.VISIBLE);
			bindDisplayName(contact, pNameLocalView);
			pNumberView.setText(contact.phoneNumber);
			pNumberLocalView.setText(contact.numberLocation);
		}
		else
		{
			pNameLocalView.setVisibility(View.GONE);
			pNumberLocalLayout.setVisibility(View.GONE);
		}
		if (this.favoritesMode)
		{
			// Favorites mode hides the check button; a row opens either the batch selection screen
			// or the contact's details.
			imageButton.setVisibility(View.GONE);
			
			if (-12 == contact.matchType)
			{
				// The placeholder's name view stretches across the row, keeping a 25 dp right
				// margin.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				lp.rightMargin = DensityUtils.dpToPx(this.context, 25.0F);
				pNameView.setLayoutParams(lp);
				
				pNameView.setText(Html.fromHtml("<font color='#058cc5'>添加收藏</font>"));
				convertView.setOnClickListener(new AddFavoriteClickListener(this));
			}
			else
			{
				// Layout and drawables are reset because a recycled view may last have shown the
				// placeholder.
				pNameView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				pNameView.setCompoundDrawables(null, null, null, null);
				convertView.setOnClickListener(new ContactDetailClickListener(this, contact));
			}
		}
		else
		{
			imageButton.setVisibility(View.VISIBLE);
			// checkState 0 is drawn as selected, any other value as blank.
			if (contact.checkState == 0) imageButton.setImageResource(R.drawable.sel_yes_img);
			else
			{
				imageButton.setImageResource(R.drawable.transparent);
			}
			// The row and its button both toggle selection, but only the row turns a -10 row into
			// an add-contact action.
			convertView.setOnClickListener(new ContactSelectItemClickListener(this, contact, position));
			imageButton.setOnClickListener(new ContactCheckClickListener(this, position, contact));
		}
		if (contact.matchType == -10)
		{
			// The add-contact row hides the check button in both modes.
			imageButton.setVisibility(View.GONE);
		}
		return convertView;
	}
}
