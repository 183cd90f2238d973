package com.BrameTec.EasyCallLauncher;

public final class R {
    public static final class array {
        public static final int digits_array=0x7f0b0000;
        public static final int digit_resources_rus=0x7f0b0001;
    }
    public static final class anim {
        public static final int move_finger_left=0x7f040000;
        public static final int move_finger_right=0x7f040001;
    }
    public static final class attr {
        public static final int fixedAspectRatio=0x7f010000;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f080000;
        public static final int ga_reportUncaughtExceptions=0x7f080001;
    }
    public static final class color {
        public static final int contactFrameBackground=0x7f090002;
        public static final int noContactsHintColor=0x7f090001;
        public static final int unlockHintColor=0x7f090000;
    }
    public static final class dimen {
        public static final int contactNameTextSize=0x7f0a0007;
        public static final int contactPhotoBottomMargin=0x7f0a0003;
        public static final int contactPhotoMargin=0x7f0a0002;
        public static final int dialpadTextSize=0x7f0a0006;
        public static final int halfLayoutPadding=0x7f0a0001;
        public static final int layoutPadding=0x7f0a0000;
        public static final int lockScreenBottomPadding=0x7f0a0008;
        public static final int lockScreenBottomTextSize=0x7f0a000b;
        public static final int lockScreenSidePadding=0x7f0a0009;
        public static final int lockScreenTopTextSize=0x7f0a000a;
        public static final int numberInDialerTextMargin=0x7f0a0004;
        public static final int numberInDialerTextSize=0x7f0a0005;
    }
    public static final class drawable {
        public static final int add_contact=0x7f020000;
        public static final int background=0x7f020001;
        public static final int background_pattern=0x7f020002;
        public static final int battery_charging=0x7f020003;
        public static final int battery_level=0x7f020004;
        public static final int battery_level_0=0x7f020005;
        public static final int battery_level_1=0x7f020006;
        public static final int battery_level_2=0x7f020007;
        public static final int battery_level_3=0x7f020008;
        public static final int battery_level_4=0x7f020009;
        public static final int circle=0x7f02000a;
        public static final int contact_desc_frame=0x7f02000b;
        public static final int contact_image_sample=0x7f02000c;
        public static final int decline_button=0x7f02000d;
        public static final int delete_button=0x7f02000e;
        public static final int dial_button=0x7f02000f;
        public static final int finger=0x7f020010;
        public static final int header_background=0x7f020011;
        public static final int ic_launcher=0x7f020012;
        public static final int incomming_call_contact_frame=0x7f020013;
        public static final int next_button=0x7f020014;
        public static final int no_contact_image=0x7f020015;
        public static final int numpad_button_background=0x7f020016;
        public static final int previous_button=0x7f020017;
        public static final int settings_button=0x7f020018;
        public static final int settings_button_glow=0x7f020019;
        public static final int signal_level=0x7f02001a;
        public static final int signal_level_0=0x7f02001b;
        public static final int signal_level_1=0x7f02001c;
        public static final int signal_level_2=0x7f02001d;
        public static final int signal_level_3=0x7f02001e;
        public static final int signal_level_4=0x7f02001f;
        public static final int unlock_button=0x7f020020;
    }
    public static final class id {
        public static final int contactActivity_buttonPanel=0x7f0c0001;
        public static final int contactActivity_contactFrameAndText=0x7f0c0003;
        public static final int contactActivity_nextButton=0x7f0c0005;
        public static final int contactActivity_previousButton=0x7f0c0004;
        public static final int contactActivity_rootLayout=0x7f0c0000;
        public static final int contactListItem_checkBox=0x7f0c0009;
        public static final int contactListItem_contactName=0x7f0c000a;
        public static final int contactListItem_contactPhone=0x7f0c000b;
        public static final int contactListItem_contactPhoto=0x7f0c0008;
        public static final int contactListItem_contactPhotoFrame=0x7f0c0007;
        public static final int contactListItem_contentLayout=0x7f0c0006;
        public static final int contactListItem_newContactPanel=0x7f0c000d;
        public static final int contactsActivity_contactImage=0x7f0c0002;
        public static final int contactsSelectingActivity_buttonPanel=0x7f0c000f;
        public static final int contactsSelectingActivity_contactList=0x7f0c000e;
        public static final int contactsSelectingActivity_progressBar=0x7f0c0010;
        public static final int contactsSelectingActivity_selectAllButton=0x7f0c0011;
        public static final int contactsSelectingActivity_selectNoneButton=0x7f0c0012;
        public static final int contactsSelectingActivity_titleText=0x7f0c000c;
        public static final int dialerActivity_buttonPanel=0x7f0c0018;
        public static final int dialerActivity_clearNumberButton=0x7f0c0015;
        public static final int dialerActivity_clearNumberPanel=0x7f0c0014;
        public static final int dialerActivity_dialButton=0x7f0c001a;
        public static final int dialerActivity_digitTable=0x7f0c0017;
        public static final int dialerActivity_nextButton=0x7f0c001b;
        public static final int dialerActivity_numberPanel=0x7f0c0013;
        public static final int dialerActivity_numberText=0x7f0c0016;
        public static final int dialerActivity_previousButton=0x7f0c0019;
        public static final int incomingCallActivity_answerButton=0x7f0c001f;
        public static final int incomingCallActivity_buttonPanel=0x7f0c001e;
        public static final int incomingCallActivity_contactFrameAndText=0x7f0c001d;
        public static final int incomingCallActivity_contactImage=0x7f0c001c;
        public static final int incomingCallActivity_declineButton=0x7f0c0020;
        public static final int lockScreenActivity_bottomTrack=0x7f0c0024;
        public static final int lockScreenActivity_fingerImage=0x7f0c002b;
        public static final int lockScreenActivity_lockScreenContentLayout=0x7f0c0021;
        public static final int lockScreenActivity_noContactsHintText=0x7f0c0029;
        public static final int lockScreenActivity_rightTrack=0x7f0c0023;
        public static final int lockScreenActivity_settingButton=0x7f0c0025;
        public static final int lockScreenActivity_settingButtonImage=0x7f0c0026;
        public static final int lockScreenActivity_settingButtonText=0x7f0c0027;
        public static final int lockScreenActivity_topTrack=0x7f0c0022;
        public static final int lockScreenActivity_unlockButton=0x7f0c002a;
        public static final int lockScreenActivity_unlockHintText=0x7f0c0028;
        public static final int oneDigit_digitButton=0x7f0c002c;
        public static final int settingsActivity_buttonPanel=0x7f0c002d;
        public static final int settingsActivity_changeDefaultsButton=0x7f0c002f;
        public static final int settingsActivity_exitButton=0x7f0c002e;
        public static final int statusBar_batteryCharging=0x7f0c0032;
        public static final int statusBar_batteryLevel=0x7f0c0031;
        public static final int statusBar_signalLevel=0x7f0c0030;
    }
    public static final class layout {
        public static final int contact_activity=0x7f030000;
        public static final int contact_list_item=0x7f030001;
        public static final int contacts_selecting_activity=0x7f030002;
        public static final int dialer_activity=0x7f030003;
        public static final int incoming_call_activity=0x7f030004;
        public static final int lock_screen_activity=0x7f030005;
        public static final int one_digit=0x7f030006;
        public static final int settings_activity=0x7f030007;
        public static final int status_bar=0x7f030008;
    }
    public static final class raw {
        public static final int eight_rus=0x7f060000;
        public static final int five_rus=0x7f060001;
        public static final int four_rus=0x7f060002;
        public static final int hash_key_rus=0x7f060003;
        public static final int nine_rus=0x7f060004;
        public static final int one_rus=0x7f060005;
        public static final int seven_rus=0x7f060006;
        public static final int six_rus=0x7f060007;
        public static final int star_key_rus=0x7f060008;
        public static final int three_rus=0x7f060009;
        public static final int two_rus=0x7f06000a;
        public static final int zero_rus=0x7f06000b;
    }
    public static final class string {
        public static final int BugSenseApiKey=0x7f070002;
        public static final int addContactButtonText=0x7f07002d;
        public static final int app_name=0x7f070004;
        public static final int chooseLauncherString=0x7f070017;
        public static final int clearDefaultsButtonText=0x7f070020;
        public static final int com_crashlytics_android_build_id=0x7f070001;
        public static final int dialpadPreferenceDefaultValue=0x7f070021;
        public static final int dialpadPreferenceKey=0x7f070022;
        public static final int dialpadPreferenceTitle=0x7f070023;
        public static final int exitButtonText=0x7f070018;
        public static final int ga_trackingId=0x7f070000;
        public static final int hashKeyName=0x7f07000a;
        public static final int incomingCallPreferenceTitle=0x7f07000d;
        public static final int incomingCallReplacePreferenceDefaultValue=0x7f07000e;
        public static final int incomingCallReplacePreferenceKey=0x7f07000c;
        public static final int limitedText=0x7f070029;
        public static final int limitedTitle=0x7f07002a;
        public static final int makeDefaultQuestionMessage=0x7f07003b;
        public static final int makeDefaultQuestionTitle=0x7f07003c;
        public static final int maxVolumePreferenceDefaultValue=0x7f07001b;
        public static final int maxVolumePreferenceKey=0x7f070019;
        public static final int maxVolumePreferenceTitle=0x7f07001a;
        public static final int noButtonTitle=0x7f07003a;
        public static final int noContactsHint=0x7f070007;
        public static final int noContactsText=0x7f070006;
        public static final int okButtonTitle=0x7f07002b;
        public static final int payedPreferenceKey=0x7f070038;
        public static final int preferredAppHintDialogOkTitle=0x7f070037;
        public static final int preferredAppHintDialogTextNew=0x7f070036;
        public static final int preferredAppHintDialogTextOld=0x7f070035;
        public static final int preferredAppHintDialogTitle=0x7f070034;
        public static final int problemMessageText=0x7f07003e;
        public static final int problemMessageTitle=0x7f07003d;
        public static final int purchaseDialogCancelTitle=0x7f070025;
        public static final int purchaseDialogOkTitle=0x7f070024;
        public static final int purchaseDialogText=0x7f07001f;
        public static final int purchaseDialogTitle=0x7f07001e;
        public static final int sampleContactName=0x7f070008;
        public static final int sampleDigit=0x7f070009;
        public static final int selectAllButtonTitle=0x7f07001c;
        public static final int selectContactsPreferenceCategoryTitle=0x7f070030;
        public static final int selectContactsPreferenceTitle=0x7f07002e;
        public static final int selectContactsTitle=0x7f07002c;
        public static final int selectNoneButtonTitle=0x7f07001d;
        public static final int setDefaultButtonText=0x7f070033;
        public static final int settingsButtonStartAlpha=0x7f070031;
        public static final int settingsPreferenceCategoryTitle=0x7f07002f;
        public static final int settingsTrackStartAlpha=0x7f070032;
        public static final int starKeyName=0x7f07000b;
        public static final int testFlightApiKey=0x7f070003;
        public static final int thanksDialogOkTitle=0x7f070028;
        public static final int thanksDialogText=0x7f070027;
        public static final int thanksDialogTitle=0x7f070026;
        public static final int ttsInContactsPreferenceDefaultValue=0x7f070012;
        public static final int ttsInContactsPreferenceKey=0x7f07000f;
        public static final int ttsInContactsPreferenceSummary=0x7f070011;
        public static final int ttsInContactsPreferenceTitle=0x7f070010;
        public static final int ttsInDialPadPreferenceDefaultValue=0x7f070016;
        public static final int ttsInDialPadPreferenceKey=0x7f070013;
        public static final int ttsInDialPadPreferenceSummary=0x7f070015;
        public static final int ttsInDialPadPreferenceTitle=0x7f070014;
        public static final int unlockHintText=0x7f070005;
        public static final int yesButtonTitle=0x7f070039;
    }
    public static final class styleable {
        public static final int[] AutofitTextView={
            0x7f010000
        };
        public static final int AutofitTextView_fixedAspectRatio=0x0;
    }
    public static final class xml {
        public static final int preferences=0x7f050000;
    }
}
