package com.gl.listeners;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;

import com.quadalor.base.ConverToPingying;
import com.quadalor.base.CustomLog;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

public class ContactLoadTask implements Runnable
{
    private final Context context;
    private final int mode;

    public ContactLoadTask(Context context, int mode)
    {
        this.context = context;
        this.mode = mode;
    }

    public void run()
    {
        KcCoreService._id_map.clear();
        KcCoreService.CONTACTLIST.clear();
        CustomLog.i("CONTACTLIST", "-------CONTACTLIST1-------");
        Cursor cacheC = null;
        try
        {
            cacheC = KcCoreService.getallContacts(this.context);
            if (cacheC == null)
            {
                return;
            }
            if (cacheC.getCount() > 0 && this.mode == 0)
            {
                KcCoreService.sendSpecialBroadcast(this.context, this.context.getResources().getString(R.string.CURRENT_LOGD_CONTACTLISTACTION));
            }
            if (Integer.parseInt(Build.VERSION.SDK) >= 8)
            {
                for (int i = 0; i < cacheC.getCount(); i++)
                {
                    try
                    {
                        cacheC.moveToPosition(i);
                        String person_id = cacheC.getString(4);
                        String person_name = ConverToPingying.replaceString(cacheC.getString(1));
                        String mobile_number;
                        try
                        {
                            mobile_number = cacheC.getString(2).trim();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            mobile_number = "";
                        }
                        mobile_number = KcCoreService.removePrefix(mobile_number).replaceAll("-", "").replaceAll(" ", "");
                        if ((person_name != null) && (person_name.length() == 0))
                        {
                            person_name = mobile_number;
                        }
                        if (KcCoreService._id_map.get(person_id) == null)
                        {
                            KcContactItem item = new KcContactItem();
                            String[] pinyin = ConverToPingying.getInstance().converToPingYingAndNumber(person_name);
                            item.displayName = person_name;
                            item.contactId = person_id;
                            item.phoneNumber = mobile_number;
                            item.nameInitials = pinyin[2];
                            item.nameInitialsKey = pinyin[3];
                            item.namePinyin = pinyin[0];
                            item.namePinyinKey = pinyin[1];
                            item.phoneNumbers.add(mobile_number);
                            item.sortKey = ConverToPingying.getInstance().getAlpha(pinyin[2]);
                            if ((KcCoreService.CONTACTLIST == null) || (KcCoreService.CONTACTLIST.size() <= 0) || (!KcCoreService.CONTACTLIST.get(-1 + KcCoreService.CONTACTLIST.size()).contactId.equals(item.contactId)))
                            {
                                KcCoreService.CONTACTLIST.add(item);
                            }
                            else
                            {
                                KcCoreService.CONTACTLIST.get(-1 + KcCoreService.CONTACTLIST.size()).phoneNumbers.add(item.phoneNumber);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            else
            {
                for (int j = 0; j < cacheC.getCount(); j++)
                {
                    cacheC.moveToPosition(j);
                    String person_id = cacheC.getString(3);
                    String person_name = ConverToPingying.replaceString(cacheC.getString(1));
                    String mobile_number = cacheC.getString(2).trim();
                    mobile_number = KcCoreService.removePrefix(mobile_number);
                    if ((person_name != null) && (person_name.length() == 0))
                    {
                        person_name = mobile_number;
                    }
                    if (KcCoreService._id_map.get(person_id) != null)
                    {
                        continue;
                    }
                    KcContactItem item = new KcContactItem();
                    String[] pinyin = ConverToPingying.getInstance().converToPingYingAndNumber(person_name);
                    item.displayName = person_name;
                    item.contactId = person_id;
                    item.phoneNumber = mobile_number;
                    item.nameInitials = pinyin[2];
                    item.nameInitialsKey = pinyin[3];
                    item.namePinyin = pinyin[0];
                    item.namePinyinKey = pinyin[1];
                    item.phoneNumbers.add(mobile_number);
                    item.sortKey = ConverToPingying.getInstance().getAlpha(pinyin[2]);
                    if ((KcCoreService.CONTACTLIST == null) || (KcCoreService.CONTACTLIST.size() <= 0) || (!KcCoreService.CONTACTLIST.get(-1 + KcCoreService.CONTACTLIST.size()).contactId.equals(item.contactId)))
                    {
                        KcCoreService.CONTACTLIST.add(item);
                    }
                    else
                    {
                        KcCoreService.CONTACTLIST.get(-1 + KcCoreService.CONTACTLIST.size()).phoneNumbers.add(item.phoneNumber);
                    }

                    CustomLog.i("KcCoreService", "+++++++++++++++++++++" + item.displayName + item.phoneNumbers.toString());
                }
            }
            if (cacheC != null)
            {
                cacheC.close();
            }
            // Bubble sort the contacts by their initial letter
            if (NoticeUtil.sdkVersion <= 8)
            {
                for (int i = 0; (i < KcCoreService.CONTACTLIST.size()); i++)
                {
                    for (int j = 0; j < KcCoreService.CONTACTLIST.size() - i - 1; j++)
                    {
                        if (KcCoreService.CONTACTLIST.get(j).sortKey.compareToIgnoreCase(KcCoreService.CONTACTLIST.get(j + 1).sortKey) > 0)
                        {

                            KcContactItem key = KcCoreService.CONTACTLIST.get(j + 1);
                            KcCoreService.CONTACTLIST.set(j + 1, KcCoreService.CONTACTLIST.get(j));
                            KcCoreService.CONTACTLIST.set(j, key);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (cacheC != null)
            {
                cacheC.close();
            }
        }
        KcCoreService.loadPhoneLocal(this.context);
        KcCoreService.sendSpecialBroadcast(this.context, this.context.getResources().getString(R.string.REFERSHLISTACTION));
        KcCoreService._id_map.clear();
        KcCoreService.isloadContact = false;
        ConverToPingying.getInstance().clearProperties();
    }
}
