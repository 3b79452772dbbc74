/*
 * Robolectric tests for the settings screen, which is opened from the main screen's menu, and for
 * the package-change receiver. The settings tests click rows and check what each starts or shows:
 * the storage path, the under-construction notice, a feedback mail with its fields URL-encoded,
 * and a rating link that prefers a store app and falls back to the web page. The receiver tests
 * check that each added or fully removed package name is kept once in PackageStore's two sets and
 * that every broadcast shows its action in a toast. clearStore resets both sets before each test
 * because PackageStore.store keeps its map for the whole process.
 */
package com.app.dornetia

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.backup.BackupPaths
import com.app.dornetia.receiver.PackageChangeReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import storage.PackageStore
import util.PackageSetFactory

@RunWith(RobolectricTestRunner::class)
class SettingsAndReceiverTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun clearStore() {
        // Empty sets are put instead of removed, because PackageStore offers no remove.
        PackageStore.store.put("package_added", emptySet<String>())
        PackageStore.store.put("package_removed", emptySet<String>())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Flattens the tree depth-first, each parent before its children, with v itself first.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Every TextView's text in the window, so a notice shown inside the screen's views can be
     * found.
     */
    private fun texts(activity: SettingActivity) =
        views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }

    private fun click(activity: SettingActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Opens the feedback dialog, types into its only EditText and presses the positive button.
     * single fails if the dialog has no EditText or more than one.
     */
    private fun sendFeedback(activity: SettingActivity, message: String) {
        click(activity, R.id.feedbackText)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        views(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText(message)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * A minimal resolver entry, enough for the shadow package manager to report a handler for an
     * intent.
     */
    private fun resolver(pkg: String) = ResolveInfo().apply {
        activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" }
    }

    private fun view(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    /**
     * PackageSetFactory is the default, so a key that was never set reads as an empty set.
     */
    private fun stored(key: String) = PackageStore.store.get(key, PackageSetFactory())

    @Test
    fun settingsFromMainMenuDrivenByClicks() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Discards intents MainActivity started while setting up, so the next one comes from the
        // menu click.
        shadowOf(main).clearNextStartedActivities()
        shadowOf(main).clickMenuItem(R.id.action_settings)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, opened.component!!.className)
        val activity = Robolectric.buildActivity(SettingActivity::class.java, opened).setup().get()

        val folder = Environment.getExternalStoragePublicDirectory(BackupPaths.getDirectoryName()).toString()
        // The path shown is the public external directory for the backup folder name.
        assertEquals(folder, activity.findViewById<TextView>(R.id.storagePath).text.toString())
        click(activity, R.id.storageItem)
        // A tap on the storage row starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)

        click(activity, R.id.upcomingItem)
        assertTrue(texts(activity).contains("This feature is under construction..."))

        // A message with a space, an ampersand and a newline, to check encoding.
        sendFeedback(activity, "Hi & bye\nok")
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // In the mailto URI a space becomes %20, & becomes %26 and the newline becomes %0A, so the
        // message cannot break the query.
        assertEquals(
            "mailto:feedback@app.example?cc=support@app.example" +
                "&subject=App%20Management%20feedback&body=Hi%20%26%20bye%0Aok",
            mail.dataString,
        )

        // a store app answers the market intent
        shadowOf(app).checkActivities(true)
        val market = view("market://details?id=${app.packageName}")
        shadowOf(app.packageManager).addResolveInfoForIntent(market, resolver("store"))
        click(activity, R.id.rateText)
        // The rate row starts the market URI itself.
        assertEquals(market.data, shadowOf(activity).nextStartedActivity.data)

        shadowOf(activity).clickMenuItem(android.R.id.home)
        // The toolbar's home item finishes the settings screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rateFallsBackToWebPageWithoutStoreApp() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        shadowOf(app).checkActivities(true)
        val web = view("http://play.google.com/store/apps/details?id=${app.packageName}")
        shadowOf(app.packageManager).addResolveInfoForIntent(web, resolver("browser"))
        click(activity, R.id.rateItem)
        // Only the web page has a handler here, so rating falls back to it.
        assertEquals(web.data, shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun blankFeedbackAsksForMessage() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        sendFeedback(activity, "  \n ")
        // A whitespace-only message counts as blank: the screen shows a prompt.
        assertTrue(texts(activity).contains("Please insert some message."))
        // No mail intent is started for the blank message.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun packageBroadcastsReachDeclaredReceiver() {
        // Robolectric registers manifest receivers by action only, so the broadcasts name the receiver
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:x")).setClass(app, PackageChangeReceiver::class.java))
        idle()
        // The receiver's toast shows the action string itself.
        assertEquals(Intent.ACTION_PACKAGE_ADDED, ShadowToast.getTextOfLatestToast())
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:y")).setClass(app, PackageChangeReceiver::class.java))
        idle()
        assertEquals(Intent.ACTION_PACKAGE_FULLY_REMOVED, ShadowToast.getTextOfLatestToast())
        assertEquals(setOf("x"), stored("package_added"))
        // Each name is the part after package: in the intent data, so "x" goes to added and "y" to
        // removed.
        assertEquals(setOf("y"), stored("package_removed"))
    }

    @Test
    fun receiverKeepsEachNameOnceAndSkipsMissingData() {
        // onReceive is called directly, without the broadcast queue, so no idle is needed.
        val receiver = PackageChangeReceiver()
        receiver.onReceive(app, Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:x")))
        // The same name arrives twice and is kept once.
        receiver.onReceive(app, Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:x")))
        // An intent without data adds nothing.
        receiver.onReceive(app, Intent(Intent.ACTION_PACKAGE_ADDED))
        receiver.onReceive(app, Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:z")))
        // The set holds one x and one z.
        assertEquals(setOf("x", "z"), stored("package_added"))
        receiver.onReceive(app, Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED))
        // A removal without data leaves the removed set empty.
        assertEquals(emptySet<String>(), stored("package_removed"))
        // Five calls give five toasts, because every call shows one, including the duplicate and
        // those without data.
        assertEquals(5, ShadowToast.shownToastCount())
        assertEquals(Intent.ACTION_PACKAGE_FULLY_REMOVED, ShadowToast.getTextOfLatestToast())
    }
}
