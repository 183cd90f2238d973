package com.BrameTec.EasyCallLauncher.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.BrameTec.EasyCallLauncher.Contacts.ContactDescription;
import com.BrameTec.EasyCallLauncher.Contacts.ContactSelector;
import com.BrameTec.EasyCallLauncher.Exceptions.ContactActivityException;
import com.BrameTec.EasyCallLauncher.R;

import java.util.List;

/**
 * Активити для отображения и звонка контакту
 */

public class ContactActivity extends LauncherActivity {


    //region Константы
    private static final String LOG_TAG = "ContactActivity";
    /**
     * Index into the enabled contact list, 1-based (contact n is element n - 1), in the range
     * 1..size; 0 means no contact, which happens when "last" is requested from an empty list.
     */
    private static final String CONTACT_INDEX_KEY = "contactIndex";
    /**
     * Callers pass ContactSelector.First to start at index 1; any other non-null selector starts
     * at the last enabled contact.
     */
    public static final String CONTACT_SELECTOR_KEY = "contactSelector";
    //endregion

    //region Переменные класса
    private int mContactIndex;
    //endregion

    //region Переопределенные функции
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The index comes from the saved state when the activity is recreated, otherwise from the
        // launching intent. With no enabled contacts the dialer is opened instead of showing a
        // contact.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_activity);

        //Если активити не завершается
        if (!isFinishing()) {
            //Устанавливаем выбранный контакт
            setContactIndex(savedInstanceState);

            //Если контакты не пусты
            if (getContactArray().size() > 0) {
                //Показываем контакт
                showContact();
            } else {
                //Иначе пытаемся открыть диалер
                openDialer();
            }
            TextView contactFrame = (TextView) findViewById(R.id.contactActivity_contactFrameAndText);
            contactFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dialContact skips index 0, so a tap does nothing when "last" was chosen from
                    // an empty list.
                    dialContact();
                }
            });
        }
    }

    @Override
    public void onResume() {
        // The enabled list is re-read on every resume, so the buttons follow changes made while
        // the activity was paused.
        super.onResume();

        //Находим все кнопки
        ImageButton previousContactButton = (ImageButton) findViewById(R.id.contactActivity_previousButton);
        ImageButton nextContactButton = (ImageButton) findViewById(R.id.contactActivity_nextButton);

        //Если контакты выключены, пока активити была на паузе, переходим на последний оставшийся
        if (mContactIndex > getContactArray().size()) {
            mContactIndex = getContactArray().size();
            if (mContactIndex > 0) {
                showContact();
            }
        }

        //Если нет активированных контактов
        if (getContactArray().size() == 0) {
            //Пытаемся открыть диалер
            openDialer();
        } else
            //Если один активированный контакт а диалпад выключен
            if (getContactArray().size() == 1 && !getLauncherApplication().isDialpadEnabled()) {
                //Делаем кнопки невидимыми
                previousContactButton.setVisibility(View.INVISIBLE);
                // With one contact and no dialpad, previous and next would only reshow the same
                // contact, so they are hidden.
                nextContactButton.setVisibility(View.INVISIBLE);
            } else {
                //Иначе показываем кнопки (контактов могло стать больше) и назначаем обработчики событий для кнопок
                previousContactButton.setVisibility(View.VISIBLE);
                nextContactButton.setVisibility(View.VISIBLE);
                previousContactButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToPreviousContact();
                    }
                });
                nextContactButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToNextContact();
                    }
                });
            }
    }

    /**
     * Открытие диалера
     */
    private void openDialer() {
        // This activity is not finished, so it stays beneath the dialer.
        Intent intent = new Intent(this, DialerActivity.class);
        // onCreate and onResume both open it when there are no contacts: one dialer is enough.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Recreation depends on this key: setContactIndex rejects a saved state that lacks it.
        outState.putInt(CONTACT_INDEX_KEY, mContactIndex);
    }
    //endregion

    //region Закрытые функции
    /**
     * Установка выбранного контакта
     *
     * @param savedInstanceState Сохраненное состояние активити
     */
    private void setContactIndex(Bundle savedInstanceState) {

        //Если состояние передано
        if (savedInstanceState != null) {
            //Если оно содержит индекс контакта
            if (savedInstanceState.containsKey(CONTACT_INDEX_KEY)) {
                //Получаем индекс контакта
                mContactIndex = savedInstanceState.getInt(CONTACT_INDEX_KEY);
            } else {
                //Иначе выбрасываем исключение, что нет индекса контакта в сохраненном состоянии
                ContactActivityException contactActivityException
                        = new ContactActivityException("There is no contact index in saved instance state");
                // A saved state without the index is an error. It does not fall back to the
                // intent.
                contactActivityException.throwAsRuntime();
            }
        }
        //Иначе если состояние не передано
        else {
            //Если состояние еще не создано, получаем выбор контакта из интента
            Intent intent = getIntent();

            //Если интент есть
            if (intent != null) {
                //Если Интент содержит данные о выборе контакта
                if (intent.hasExtra(CONTACT_SELECTOR_KEY)) {
                    //Получаем его
                    ContactSelector contactSelector = (ContactSelector) intent.getSerializableExtra(CONTACT_SELECTOR_KEY);
                    //Если выбор контакта не пуст
                    if (contactSelector != null) {
                        //Если выбор контакта равен первому
                        if (contactSelector == ContactSelector.First) {
                            //Устанавливаем первый контакт
                            mContactIndex = 1;
                        } else {
                            //Устанавливаем последний контакт
                            mContactIndex = getContactArray().size();
                        }
                    } else {
                        //Если выбор контакта пуст, выбрасываем исключение
                        ContactActivityException contactActivityException
                                = new ContactActivityException("Contact selector is empty");
                        // A selector extra that is present but null is rejected the same way as a
                        // missing one.
                        contactActivityException.throwAsRuntime();
                    }
                } else {
                    //Иначе выбрасываем исключение, что в интенте нет выбора контакта
                    ContactActivityException contactActivityException
                            = new ContactActivityException("There is no contact selector in intent");
                    contactActivityException.throwAsRuntime();
                }
            } else {
                //Если нет источника ну ошибка
                ContactActivityException contactActivityException
                        = new ContactActivityException("There is no source for getting contact index");
                // With neither a saved state nor an intent, there is no way to choose a starting
                // contact.
                contactActivityException.throwAsRuntime();
            }
        }
    }

    /**
     * Функция отоброжающая данные текущего контакта
     */
    private void showContact() {
        //Получаем текущий контакт
        ContactDescription contactDescription = getContactArray().get(mContactIndex - 1);

        //Отображаем данные контакта
        TextView contactText = (TextView) findViewById(R.id.contactActivity_contactFrameAndText);
        contactText.setText(contactDescription.getName());
        // The font is loaded from assets again on every contact switch.
        Typeface unlockTypeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf");
        contactText.setTypeface(unlockTypeface);

        ImageView contactImage = (ImageView) findViewById(R.id.contactsActivity_contactImage);
        // A real photo keeps its aspect ratio. The placeholder is stretched to fill the frame.
        if (contactDescription.getPhotoUri() != null) {
            contactImage.setImageURI(contactDescription.getPhotoUri());
            contactImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            contactImage.setImageURI(null);
            contactImage.setImageResource(R.drawable.no_contact_image);
            contactImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        //Получаем настройки
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        //Получаем данные о необходимости сказать имя контакта
        boolean useTextToSpeech = sharedPref.getBoolean(getString(R.string.ttsInContactsPreferenceKey),
                Boolean.valueOf(getString(R.string.ttsInContactsPreferenceDefaultValue)));
        //Если необходимо сказать имя контакта
        if (useTextToSpeech) {
            //Говорим
            getLauncherApplication().speak(contactDescription.getName(), TextToSpeech.QUEUE_FLUSH);
        }
    }

    /**
     * Получение массива контактов
     *
     * @return Массив контактов
     */
    private List<ContactDescription> getContactArray() {
        // Read from the model on each call, so size() always reflects the current enabled set.
        return getLauncherApplication().getModel().getEnabledContactArray();
    }

    /**
     * Переход на предыдущий контакт. Циклически
     */
    private void goToPreviousContact() {

        //Если можно перейти на предыдущий контакт
        if (mContactIndex > 1) {
            //Переходим
            mContactIndex--;

            //Отображаем
            showContact();
        } else {
            //Иначе если диалпад включен, открываем его
            if (getLauncherApplication().isDialpadEnabled()) {
                // At the first contact, previous goes to the dialer if it is enabled. Otherwise it
                // wraps to the last contact, so with 3 contacts index 1 becomes 3.
                openDialer();
            } else {
                //Иначе переходим на последний контакт

                //Переходим
                mContactIndex = getContactArray().size();

                //Отображаем
                showContact();
            }
        }
    }

    /**
     * Переход на следующий контакт. Циклически
     */
    private void goToNextContact() {
        //Если можно перейти на следующий контакт
        if (mContactIndex < getContactArray().size()) {
            //Переходим
            mContactIndex++;

            //Отображаем
            showContact();
        } else {
            //Иначе если диалпад включен, открываем его
            if (getLauncherApplication().isDialpadEnabled()) {
                // At the last contact, next goes to the dialer if it is enabled. Otherwise it
                // wraps to the first, so with 3 contacts index 3 becomes 1.
                openDialer();
            } else {
                //Иначе переходим на первый контакт

                //Переходим
                mContactIndex = 1;

                //Отображаем
                showContact();
            }
        }
    }

    /**
     * Звонок текущему контакту
     */
    private void dialContact() {

        //Если выбран контакт
        if (mContactIndex > 0) {

            //Звоним
            getContactArray().get(mContactIndex - 1).dialContactNumber(this);
        }
    }
    //endregion
}
