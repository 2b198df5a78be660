package app.reminder;

/** Обработчики состояния данных */
public final class StateObserver2 implements androidx.lifecycle.Observer<Object> {
	/** Кэшированный идентификатор вида обзёрвера */
	public final int observerKind;
	/** Кэшированный родительский фрагмент */
	public final SettingsFragment2 owner;
	
	public StateObserver2(SettingsFragment2 fragment, int state) {
		observerKind = state;
		owner = fragment;
	}
	
	/**
	 * A first delivery, while the target field is null, stores the data and builds the
	 * preferences. Later deliveries only replace the reference and never rebuild.
	 */
	@Override
	public void onChanged(Object data) {
		final SettingsFragment2 fragment = owner;
		switch (observerKind) {
			case OnVmStateChanged: {
				ReminderSettings newState = (ReminderSettings)data;
				// Обновляем зависимость от новых настроек если это начальная загрузка данных
				if (fragment.settingsState == null) {
					fragment.settingsState = newState;
					fragment.localeTag = newState.language;
					// Locale is applied only on the first settings load.
					PatternCodec.applyLocale(fragment.appContext, fragment.localeTag);
					fragment.buildPreferences();
				} else {
					fragment.settingsState = newState;
				}
				
				break;
			}
			
			// Any kind other than OnVmStateChanged treats the data as a NamedList.
			default: {
				NamedList newState = (NamedList)data;
				// Обновляем зависимость от новых настроек если это начальная загрузка данных
				if (fragment.items == null) {
					fragment.items = newState;
					fragment.buildPreferences();
				} else {
					fragment.items = newState;
				}
				break;
			}
		}
	}
	
	private static final int OnVmStateChanged = 0;
}
