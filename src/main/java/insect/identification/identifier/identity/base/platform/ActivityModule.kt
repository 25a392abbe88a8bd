/*
 * Dagger module that supplies per-activity objects built from the single BaseActivity passed to
 * its constructor. The activity provider feeds every other provider as a parameter, so the layout
 * manager, dialogs, preferences helper and fragment manager are all tied to that activity and,
 * under the PerActivity scope, created once per component.
 */
package insect.identification.identifier.identity.base.platform

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager

import dagger.Module
import dagger.Provides

import insect.identification.identifier.identity.injection.PerActivity
import insect.identification.identifier.identity.ui.BaseActivity
import insect.identification.identifier.identity.ui.ProgressBarDialog
import insect.identification.identifier.identity.ui.TextAlertDialog
import insect.identification.identifier.identity.utils.SharedPreferenceUtils

/**
 * A module to wrap the Activity state and expose it to the graph.
 */
@Module
class ActivityModule(private val activity: BaseActivity) {

    /**
     * Putting the constructor argument into the graph lets Dagger pass BaseActivity to the
     * providers below.
     */
    @Provides @PerActivity internal fun activity(): BaseActivity = activity

    @Provides @PerActivity
    internal fun provideLinearLayoutManager(activity:BaseActivity): LinearLayoutManager = LinearLayoutManager(activity)

    @Provides @PerActivity
    internal fun provideTextAlertDialog(activity:BaseActivity): TextAlertDialog = TextAlertDialog(activity)

    @Provides @PerActivity
    internal fun provideProgressDialog(activity:BaseActivity): ProgressBarDialog = ProgressBarDialog(activity)

    @Provides @PerActivity
    internal fun provideSharedPreference(activity: BaseActivity)=SharedPreferenceUtils(activity)


    /**
     * Hands out the activity's own support fragment manager rather than creating a new one.
     */
    @Provides @PerActivity
    internal fun provideFragmentManager(activity: BaseActivity): FragmentManager =activity.supportFragmentManager
}
