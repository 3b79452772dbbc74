package com.app.dornetia.injection

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.injection.ActivityInjectorBase
import app.injection.AppComponent
import com.app.dornetia.MyApplication
import com.app.dornetia.app_details.AppDetailActivity
import com.app.dornetia.app_details.AppInfoViewModel
import com.app.dornetia.app_details.activities.PermissionActivity
import com.app.dornetia.app_details.viewmodel.DetailCommonViewModel
import com.app.dornetia.db.tables.InstalledAppModel
import dagger.hilt.android.internal.managers.a_2
import dagger.hilt.android.internal.managers.b_2
import factories.DefaultFactories
import factories.ViewModelMapFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import provider.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class InjectionTest {
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication

    private fun model() = InstalledAppModel().apply {
        appName = "Demo"; packageName = app.packageName; versionName = "1.0"; appSize = "2048"
    }

    /** Stands for the activity's default factory: records each class asked for. */
    private class Delegate : ViewModelProvider.Factory {
        val asked = mutableListOf<Class<*>>()
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            asked += modelClass
            return modelClass.getDeclaredConstructor().newInstance()
        }
    }

    class OtherViewModel : ViewModel()

    /** Makes a view model through the component's factory (over [delegate]) in a fresh store. */
    private fun <T : ViewModel> make(activity: ComponentActivity, delegate: Delegate, type: Class<T>): T =
        ViewModelProvider(ViewModelStore(), j7.a_2.a(activity, delegate), activity.defaultViewModelCreationExtras)[type]

    /** The screen's component injected it, answers with the component's factory, which builds [type] from the map. */
    private fun <T : ViewModel> assertBuiltByMap(activity: ComponentActivity, component: Any, type: Class<T>) {
        assertTrue(component is ActivityInjectorBase)
        assertSame(j7.a_2.a(activity, Delegate()).javaClass, activity.defaultViewModelProviderFactory.javaClass)
        val delegate = Delegate()
        assertTrue(type.isInstance(make(activity, delegate, type)))
        assertTrue(delegate.asked.isEmpty())
        assertTrue(type.isInstance(ViewModelProvider(activity)[type]))
    }

    @Test
    fun appDetailScreenGetsAppInfoViewModelFromTheMap() {
        val intent = Intent(app, AppDetailActivity::class.java).putExtra("app_info", model())
        val activity = Robolectric.buildActivity(AppDetailActivity::class.java, intent).setup().get()
        assertSame(activity.i(), activity.i())
        assertBuiltByMap(activity, activity.i(), AppInfoViewModel::class.java)
    }

    @Test
    fun detailScreenGetsDetailCommonViewModelFromTheMap() {
        val intent = Intent(app, PermissionActivity::class.java).putExtra("data", model())
        val activity = Robolectric.buildActivity(PermissionActivity::class.java, intent).setup().get()
        assertBuiltByMap(activity, activity.i(), DetailCommonViewModel::class.java)
    }

    @Test
    fun startUpConfiguresWithContextModeAndPackage() {
        val config = k2.a_2.current()
        assertSame(app, config.context)
        assertEquals(0, config.mode)
        assertEquals(app.packageName, config.packageName)
        assertTrue(config.flag)
    }

    @Test
    fun applicationComponentIsBuiltOnceAndRetainedLifecycleIsCached() {
        assertSame(app.component(), app.component())
        val retained = (app.component() as b_2.b_3).b().build()
        val lifecycle = retained as b_2.d_2
        assertSame(lifecycle.b(), lifecycle.b())
        assertNotSame(retained, (app.component() as b_2.b_3).b().build())
    }

    @Test
    fun buildersRefuseAMissingRequirement() {
        val error = assertThrows(IllegalStateException::class.java) { AppComponent.builder().build() }
        assertEquals("AppContextModule must be set", error.message)
        val retained = (app.component() as b_2.b_3).b().build() as a_2.a_3
        assertThrows(IllegalStateException::class.java) { retained.a().build() }
        val activity = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        val factory = (activity.i() as DefaultFactories.ActivityEntry).internalFactory
        assertThrows(IllegalStateException::class.java) { factory.viewModelBuilder.build() }
    }

    @Test
    fun mapBuildsANewViewModelEachTimeAndOtherClassesGoToTheDefaultFactory() {
        val activity = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        val factory = (activity.i() as DefaultFactories.ActivityEntry).internalFactory
        val component = factory.viewModelBuilder.withState(SavedStateHandle()).build()
        val provider = (component as ViewModelMapFactory.MapEntry).viewModelMap[DetailCommonViewModel::class.java.name]
        provider as ViewModelFactory
        assertNotSame(provider.get(), provider.get())

        val delegate = Delegate()
        assertTrue(make(activity, delegate, OtherViewModel::class.java) is OtherViewModel)
        assertEquals(listOf(OtherViewModel::class.java), delegate.asked)
    }
}
