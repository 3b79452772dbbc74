/*
 * Checks the Hilt setup on Robolectric. Activities receive their component, and their default
 * view-model factory comes from Hilt. That factory serves listed view models from a map keyed by
 * class name and sends other classes to the activity's own factory. Helpers reach past Hilt's
 * public surface, through its internal entry points and one private field read by reflection, to
 * build components and factories directly. Other tests check which components are cached, that
 * builders reject a missing requirement, and the startup configuration.
 */
package com.app.dornetia.injection

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.injection.ActivityInjectorBase
import app.injection.AppComponent
import com.app.dornetia.MyApplication
import com.app.dornetia.app_details.AppDetailActivity
import com.app.dornetia.app_details.AppInfoViewModel
import com.app.dornetia.app_details.activities.PermissionActivity
import com.app.dornetia.app_details.viewmodel.DetailCommonViewModel
import com.app.dornetia.db.tables.InstalledAppModel
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint as RetainedBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint as RetainedLifecycleEntryPoint
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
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

@RunWith(RobolectricTestRunner::class)
class InjectionTest {
    /**
     * The cast relies on the runner creating the app's own MyApplication, as this class names no
     * other application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication

    private fun model() = InstalledAppModel().apply {
        appName = "Demo"; packageName = app.packageName; versionName = "1.0"; appSize = "2048"
    }

    /** Stands for the activity's default factory: records each class asked for. */
    private class Delegate : ViewModelProvider.Factory {
        /**
         * Lets a test tell whether Hilt's factory fell back to it: the list stays empty when the
         * map served the class.
         */
        val asked = mutableListOf<Class<*>>()
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            asked += modelClass
            // Builds through the no-argument constructor, so only view models without arguments,
            // like OtherViewModel, can come from here.
            return modelClass.getDeclaredConstructor().newInstance()
        }
    }

    class OtherViewModel : ViewModel()

    /** Makes a view model through the component's factory (over [delegate]) in a fresh store. */
    private fun <T : ViewModel> make(activity: ComponentActivity, delegate: Delegate, type: Class<T>): T =
        ViewModelProvider(ViewModelStore(), DefaultViewModelFactories.getActivityFactory(activity, delegate), activity.defaultViewModelCreationExtras)[type]

    /** The screen's view-model component builder, which Hilt's factory keeps to itself. */
    private fun viewModelBuilder(activity: ComponentActivity): ViewModelComponentBuilder {
        // Takes Hilt's internal factory from the activity component's entry point; its builder
        // field is private, so it is read by reflection and the lookup fails if that field is
        // renamed.
        val factory = ((activity as GeneratedComponentManager<*>).generatedComponent() as DefaultViewModelFactories.ActivityEntryPoint).hiltInternalFactoryFactory
        val field = factory.javaClass.getDeclaredField("viewModelComponentBuilder").apply { isAccessible = true }
        return field.get(factory) as ViewModelComponentBuilder
    }

    /**
     * The screen's component injected it, answers with the component's factory, which builds [type] and the other
     * keyed view model from the map (a class is made once per screen: its saved state is registered under its name).
     */
    private fun <T : ViewModel> assertBuiltByMap(activity: ComponentActivity, component: Any, type: Class<T>) {
        assertTrue(component is ActivityInjectorBase)
        // Only the classes are compared, which is enough to show the activity's default factory is
        // Hilt's.
        assertSame(DefaultViewModelFactories.getActivityFactory(activity, Delegate()).javaClass, activity.defaultViewModelProviderFactory.javaClass)
        // Goes through the activity's own store, so this is the instance the screen itself uses.
        assertTrue(type.isInstance(ViewModelProvider(activity)[type]))
        val other = if (type == AppInfoViewModel::class.java) DetailCommonViewModel::class.java else AppInfoViewModel::class.java
        val delegate = Delegate()
        assertTrue(other.isInstance(make(activity, delegate, other)))
        // An empty list proves the map, not the delegate, made it.
        assertTrue(delegate.asked.isEmpty())
    }

    @Test
    fun appDetailScreenGetsAppInfoViewModelFromTheMap() {
        // Only a few fields are filled; the package name is the test app's own, one that
        // Robolectric's package manager knows.
        val intent = Intent(app, AppDetailActivity::class.java).putExtra("app_info", model())
        val activity = Robolectric.buildActivity(AppDetailActivity::class.java, intent).setup().get()
        // One component per activity: repeated calls return the same object.
        assertSame(activity.generatedComponent(), activity.generatedComponent())
        assertBuiltByMap(activity, activity.generatedComponent(), AppInfoViewModel::class.java)
    }

    @Test
    fun detailScreenGetsDetailCommonViewModelFromTheMap() {
        // PermissionActivity takes the model under the data key instead.
        val intent = Intent(app, PermissionActivity::class.java).putExtra("data", model())
        val activity = Robolectric.buildActivity(PermissionActivity::class.java, intent).setup().get()
        assertBuiltByMap(activity, activity.generatedComponent(), DetailCommonViewModel::class.java)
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
        // The application component is built once and cached, while each build of the retained
        // builder gives a new component whose lifecycle object is cached inside it.
        assertSame(app.generatedComponent(), app.generatedComponent())
        val retained = (app.generatedComponent() as RetainedBuilderEntryPoint).retainedComponentBuilder().build()
        val lifecycle = retained as RetainedLifecycleEntryPoint
        assertSame(lifecycle.activityRetainedLifecycle, lifecycle.activityRetainedLifecycle)
        assertNotSame(retained, (app.generatedComponent() as RetainedBuilderEntryPoint).retainedComponentBuilder().build())
    }

    @Test
    fun buildersRefuseAMissingRequirement() {
        val error = assertThrows(IllegalStateException::class.java) { AppComponent.builder().build() }
        // The message is Dagger's check for a builder requirement that was not supplied.
        assertEquals(ApplicationContextModule::class.java.canonicalName + " must be set", error.message)
        val retained = (app.generatedComponent() as RetainedBuilderEntryPoint).retainedComponentBuilder().build() as ActivityComponentManager.ActivityComponentBuilderEntryPoint
        // No activity was bound into this builder, so build fails the same way.
        assertThrows(IllegalStateException::class.java) { retained.activityComponentBuilder().build() }
        val activity = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        // With no SavedStateHandle bound, the view-model builder refuses to build.
        assertThrows(IllegalStateException::class.java) { viewModelBuilder(activity).build() }
    }

    @Test
    fun mapBuildsANewViewModelEachTimeAndOtherClassesGoToTheDefaultFactory() {
        val activity = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        val component = viewModelBuilder(activity).savedStateHandle(SavedStateHandle()).build()
        // The map is keyed by the view model's class name, and each get on the provider builds a
        // new instance, so the binding is unscoped.
        val provider = (component as HiltViewModelFactory.ViewModelFactoriesEntryPoint).hiltViewModelMap[DetailCommonViewModel::class.java.name]!!
        assertNotSame(provider.get(), provider.get())

        val delegate = Delegate()
        assertTrue(make(activity, delegate, OtherViewModel::class.java) is OtherViewModel)
        // A class missing from the map reaches the delegate exactly once.
        assertEquals(listOf(OtherViewModel::class.java), delegate.asked)
    }
}
