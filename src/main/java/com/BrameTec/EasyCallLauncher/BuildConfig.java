package com.BrameTec.EasyCallLauncher;

/** Автоматически генерируемый класс. Не изменяйте его. */
public final class BuildConfig {
    public final static boolean DEBUG = false;
}
