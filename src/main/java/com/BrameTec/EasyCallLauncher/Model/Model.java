package com.BrameTec.EasyCallLauncher.Model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.BrameTec.EasyCallLauncher.Contacts.ContactDescription;
import com.BrameTec.EasyCallLauncher.Exceptions.ModelException;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Keeps all contacts and the enabled ones; the enabled contact ids are stored as JSON in the shared preferences.
 */
public class Model {
    
    /**
     * This is the list of everyone. Enabled contacts are taken from this list.
     */
    private HashMap<String, ContactDescription> mAllContacts;
    
    /**
     * Only these guys will be shown on the homescreen.
     */
    private HashMap<String, ContactDescription> mEnabledContacts;
    
    
    /**
     * Resets the crash-report flags so a report shows whether this instance ever reached
     * fillContacts or refillContacts.
     */
    public Model(){
        Crashlytics.setBool("fillContactsCalled", false);
        Crashlytics.setBool("refillContactsCalled", false);
    }
    
    /**
     * Imports all contacts if they have not been loaded yet
     * 
     * @param context : Context of the caller
     */
    public void fillContacts(Context context){
        
        Crashlytics.setBool("fillContactsCalled", true);
        // Loads only once, and later calls keep the current lists. Use refillContacts to force a
        // reload from the contacts provider.
        if(mAllContacts == null){
            Crashlytics.setBool("refillContactsCalled", true);
            refillContacts(context);
            // Records whether the provider left the contacts map null.
            Crashlytics.setBool("contactsAreEmptyAfterRefill", mAllContacts == null ? true : false);
        }
    }

    /**
     * Refills the contact's array from the contacts provider and reloads the enabled contacts.
     * @param context
     */
    public void refillContacts(Context context){
        
        // All contacts must be loaded before the enabled set, because saved ids are kept only if
        // they match a current contact.
        mAllContacts = ContactDescription.getContacts(context);
        loadEnabledContactsSet(context);
    }

    /**
     * Gets all contacts list for displaying in the tab
     * @return
     */
    public List<ContactDescription> getAllContactArray(){

        // Arrays.asList returns a fixed-size list over the copied array. It can be sorted, but
        // callers cannot add or remove items. Before fillContacts, mAllContacts is null and this
        // throws.
        List<ContactDescription> contactsList = Arrays.asList(mAllContacts.values().toArray(new ContactDescription[mAllContacts.size()]));
        // Sorted by name with String.compareTo, so the order is case-sensitive. An empty map gives
        // an empty list.
        Collections.sort(contactsList, new Comparator<ContactDescription>()
        {
            @Override
            public int compare(ContactDescription obj1, ContactDescription obj2) {
                // ## ascending order
                return obj1.getName().compareTo(obj2.getName());
            }
        });
       
        return contactsList;
    }

    /**
     * Gets enabled contacts list for displaying on the lock screen
     * @return
     */
    public List<ContactDescription> getEnabledContactArray(){

        List<ContactDescription> contactsList;
        
        //sanity check for a missing array
        if(mEnabledContacts != null){
        
            contactsList = Arrays.asList(mEnabledContacts.values().toArray(new ContactDescription[mEnabledContacts.size()]));
            Collections.sort(contactsList, new Comparator<ContactDescription>()
            {
                @Override
                public int compare(ContactDescription obj1, ContactDescription obj2) {
                    // ## ascending order
                    return obj1.getName().compareTo(obj2.getName());
                }
            });
            
        } else {
            
            //log missing array as an exception
            contactsList = new ArrayList<ContactDescription>(0);
            // Null here means the enabled set was never loaded. The caller gets an empty list, and
            // the state is reported as a handled exception instead of being thrown.
            ModelException exp = new ModelException("Enabled contacts array is empty");
            Crashlytics.setBool("allContactsArrayIsNull", mAllContacts == null ? true : false);
            Crashlytics.setInt("allContactsCount", mAllContacts == null ? 0 : mAllContacts.size());
            exp.logHandled();
        }
        
        return contactsList;
    }

    /**
     * Checks whether the contact with the given id is enabled
     * @param key
     * @return
     */
    public boolean isContactEnabled(String key) {
        
        // The enabled set must first be loaded by refillContacts; until then mEnabledContacts is
        // null.
        return mEnabledContacts.containsKey(key);
    }

    
    /**
     * Adds specified guy to the list of enabled contact and saves the config
     * @param key
     * @param context
     */
    public void enableContactAndSave(String key, Context context){
        
        enableContact(key);
        saveEnabledContactsSet(context);
    }

    /**
     * Removes specified guy from the list of enabled contact and saves the config
     * @param key
     * @param context
     */
    public void disableContactAndSave(String key, Context context){
    
        disableContact(key);
        saveEnabledContactsSet(context);
    }
    
    /**
     * Enables every known contact and writes the preferences once after the loop, not once per
     * contact.
     */
    public void enableAllContactsAndSave(Context context){
        
        for(ContactDescription contact : mAllContacts.values()){
            
            enableContact(contact.getId());
        }
        saveEnabledContactsSet(context);        
    }
    
    /**
     * Empties the enabled set one id at a time, then saves once.
     */
    public void disableAllContactsAndSave(Context context){
        
        for(ContactDescription contact : mAllContacts.values()){
            
            disableContact(contact.getId());
        }
        saveEnabledContactsSet(context);
    }

    /**
     * Adds specified guy to the list of enabled contact without saving
     * @param key
     */
    private void enableContact(String key){
        
        // An already enabled entry is left unchanged. The value is looked up in mAllContacts under
        // the same key.
        if(!mEnabledContacts.containsKey(key)){
            
            mEnabledContacts.put(key, mAllContacts.get(key));
        }
    }
    
    /**
     * Removes specified guy from the list of enabled contact without saving
     * @param key
     */
    private void disableContact(String key){
        
        if(mEnabledContacts.containsKey(key)){
            
            mEnabledContacts.remove(key);
        }
    }
    
    /**
     * Saves enabled contacts set storing it in the preferences file
     * @param context
     */
    private void saveEnabledContactsSet(Context context){
        
        GsonBuilder outBuilder = new GsonBuilder();
        Gson outGson = outBuilder.create();
        // Only the ids are stored, as a JSON array of strings. The contacts themselves are rebuilt
        // from mAllContacts on load.
        String outStateJson = outGson.toJson(mEnabledContacts.keySet());
        
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("enabledContactsList", outStateJson);
        // commit writes synchronously, so the preference is stored when the call returns.
        editor.commit();
    }    
    
    /**
     * Loads enabled contacts set from the preferences file
     * @param context
     */
    private void loadEnabledContactsSet(Context context){
        
        // The map is always replaced, so a missing preference key yields an empty enabled set.
        mEnabledContacts = new HashMap<String, ContactDescription>();
        
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        
        String inStateJson = sharedPrefs.getString("enabledContactsList", null);
       
        if(inStateJson != null){

            GsonBuilder inBuilder = new GsonBuilder();
            Gson inGson = inBuilder.create();
            // The raw Set.class type works because the saved JSON is an array of ids as strings.
            Set<String> inState = inGson.fromJson(inStateJson, Set.class);
            
            for(String key : inState){
                
                // Ids of contacts no longer in the provider are dropped here, and they disappear
                // from the preferences on the next save.
                if(mAllContacts.containsKey(key)){
                    
                    ContactDescription contactDescription = mAllContacts.get(key);
                    mEnabledContacts.put(contactDescription.getId(), contactDescription);
                }
            }
        }
    }

}
