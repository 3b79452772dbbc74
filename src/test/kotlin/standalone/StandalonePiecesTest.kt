/*
 * Tests standalone helpers on Robolectric, each test on its own objects with no state shared
 * between them. Parcel-based types are checked in two ways: by building data with
 * SafeParcelWriter, or by writing an object and reading it back through its CREATOR, rewinding
 * first. Main-thread work is checked by seeing it has not run, draining the main looper with
 * idle(), and seeing that it has.
 */
package standalone

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Rect
import android.os.BadParcelableException
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import app.async.createAsync
import app.async.mainDispatcher
import app.backup.model.CancellableDialogFragment
import app.backup.model.NamedVersion
import app.backup.model.ParcelableContextHolder
import app.backup.model.StatusParcelable
import app.compat.ThrowableSuppressor
import app.threading.MainThreadExecutor
import collections.toArray
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.ads.*
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tracing.ComponentMonitor
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTrace

/**
 * Binder descriptor written first in each hand-built transaction, since a binder stub checks it
 * before reading arguments.
 */
private const val CALLBACK = "com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback"

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StandalonePiecesTest {
    /**
     * Runs all work queued on the main looper; the tests rely on the looper being paused, so
     * posted work waits for this call.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Wraps the writes in a safe-parcel object header, whose length finishObjectHeader fills in,
     * then rewinds so a CREATOR reads from the header.
     */
    private fun parcelOf(write: (Parcel) -> Unit): Parcel = Parcel.obtain().also {
        val header = SafeParcelWriter.beginObjectHeader(it)
        write(it)
        SafeParcelWriter.finishObjectHeader(it, header)
        it.setDataPosition(0)
    }

    /**
     * One parcel is written, rewound and read, so the creator sees exactly what writeToParcel
     * produced.
     */
    private fun <T> roundTrip(value: Parcelable, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel)
    }

    private fun Any.field(name: String): Any? =
        javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    @Test
    fun registrarWrapsNamedFactoriesInATraceSectionAndKeepsOrder() {
        var sections = listOf<String>()
        val named = Component.builder(String::class.java).name("named")
            .factory { sections = ShadowTrace.getCurrentSections().toList(); "made" }.build()
        val unnamed = Component.of("plain", CharSequence::class.java)
        @Suppress("UNCHECKED_CAST")
        val out = ComponentMonitor().processRegistrar(ComponentRegistrar { listOf(named, unnamed) }) as List<Component<*>>
        assertEquals(2, out.size)
        // A named component comes back as a new wrapper keeping its name. The unnamed one passes
        // through untouched, and the order is kept.
        assertNotSame(named, out[0])
        assertEquals("named", out[0].name)
        assertSame(unnamed, out[1])
        assertEquals("made", out[0].factory.create(null))
        // Only the component's name was open during creation and nothing stays open afterwards, so
        // the section closes when the factory returns.
        assertEquals(listOf("named"), sections)
        assertTrue(ShadowTrace.getCurrentSections().isEmpty())
    }

    @Test
    fun binderDispatchesCodesTwoAndThree() {
        val calls = mutableListOf<String>()
        val stub = object : o00() {
            override fun e() { calls += "e" }
            override fun t(message: String?) { calls += "t:$message" }
        }
        assertSame(stub, o00.A5(stub))
        assertNull(o00.A5(null))
        // The proxy sends each call as a transaction to the stub in this process, so both
        // overrides record in call order.
        val proxy = n00(stub)
        proxy.e()
        proxy.t("failed")
        assertEquals(listOf("e", "t:failed"), calls)
        val reply = Parcel.obtain()
        // An unknown code is declined: transact returns false and writes nothing to the reply.
        assertFalse(stub.transact(9, Parcel.obtain().apply { writeInterfaceToken(CALLBACK) }, reply, 0))
        assertEquals(0, reply.dataSize())
        val extra = Parcel.obtain().apply { writeInterfaceToken(CALLBACK); writeString("m"); writeInt(1) }
        // Left-over data fails the parcel check (thrown, or written to the reply by Robolectric)
        assertThrows(BadParcelableException::class.java) {
            Parcel.obtain().also { stub.transact(3, extra, it, 0) }.readException()
        }
        // Still two entries: the rejected transaction never reached an override.
        assertEquals(2, calls.size)
    }

    @Test
    fun adProviderAndBoundsListener() {
        val value = i11()
        val made = l11(k11(), q54 { value }).b() as ia1
        assertSame(value, made.a)
        assertSame(cg0.f, made.b)
        val view = dl0()
        ll1(view).Y(bk(Rect(3, 4, 30, 40)))
        assertEquals(listOf<Any>(3, 4, false), view.C().run { listOf(left, top, flag) })
    }

    @Test
    fun namedVersionEqualityFallbackAndParcel() {
        val v = NamedVersion("mod", 3L)
        assertEquals(v, roundTrip(v, NamedVersion.CREATOR))
        // With the long version at -1 the int argument is used, so this equals the two-argument
        // form in both equals and hashCode.
        val legacy = NamedVersion("mod", 5, -1L)
        assertEquals(5L, legacy.version)
        assertEquals(NamedVersion("mod", 5L), legacy)
        assertEquals(NamedVersion("mod", 5L).hashCode(), legacy.hashCode())
        assertEquals(legacy, roundTrip(legacy, NamedVersion.CREATOR))
        assertNotEquals(NamedVersion("other", 5L), legacy)
        assertEquals(NamedVersion(null, 1L), NamedVersion(null, 1L))
        assertTrue(v.toString().contains("name=mod"))
    }

    @Test
    fun statusAndContextHolderRoundTrip() {
        val status = StatusParcelable.CREATOR.createFromParcel(parcelOf {
            SafeParcelWriter.writeBoolean(it, 1, true)
            SafeParcelWriter.writeString(it, 2, "ready", false)
            SafeParcelWriter.writeInt(it, 3, 1)
            SafeParcelWriter.writeInt(it, 4, 7)
        })
        val again = roundTrip(status, StatusParcelable.CREATOR)
        // The parsed object and its re-written copy must match, showing that writeToParcel and the
        // creator use the same fields.
        for (s in listOf(status, again)) {
            assertEquals(listOf<Any>(true, "ready", 2, 1), listOf(s.isEnabled, s.label, s.state, s.level))
        }
        val context = RuntimeEnvironment.getApplication()
        val holder = ParcelableContextHolder.CREATOR.createFromParcel(parcelOf {
            SafeParcelWriter.writeString(it, 1, "ctx", false)
            SafeParcelWriter.writeBoolean(it, 2, true)
            SafeParcelWriter.writeBoolean(it, 3, false)
            // The context travels as a binder from ObjectWrapper; in one process it unwraps to the
            // very same object, which the equality check below needs.
            SafeParcelWriter.writeIBinder(it, 4, ObjectWrapper.wrap(context).asBinder(), false)
            SafeParcelWriter.writeBoolean(it, 5, true)
        })
        val copy = roundTrip(holder, ParcelableContextHolder.CREATOR)
        assertEquals(listOf<Any?>("ctx", true, false, context, true),
            listOf("name", "enabled", "visible", "context", "flag").map { copy.field(it) })
    }

    @Test
    fun dialogFragmentShowsGivenDialogOrFallsBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val fm = activity.fragmentManager
        val dialog = Dialog(activity)
        var cancelled: DialogInterface? = null
        val given = CancellableDialogFragment.newInstance(dialog) { cancelled = it }
        given.show(fm, "given")
        fm.executePendingTransactions()
        assertSame(dialog, given.dialog)
        assertTrue(dialog.isShowing)
        dialog.cancel()
        // Dialog.cancel delivers its cancel message through the main looper, so the callback runs
        // only after idling.
        idle()
        assertSame(dialog, cancelled)
        // Made without a dialog, the fragment builds an AlertDialog of its own yet reports
        // showsDialog as false.
        val fallback = CancellableDialogFragment()
        fallback.show(fm, "fallback")
        fm.executePendingTransactions()
        assertTrue(fallback.dialog is AlertDialog)
        assertFalse(fallback.showsDialog)
    }

    @Test
    fun toArrayFillsTrimsAndGrows() {
        val big = arrayOf<String?>("x", "x", "x", "x")
        // A big enough array is filled in place and returned, with null after the last element and
        // later slots unchanged, as Collection.toArray requires.
        assertSame(big, toArray(listOf("a", "b"), big))
        assertEquals(listOf("a", "b", null, "x"), big.toList())
        // The array is too short, so a new one is made with the same component type, here String.
        val small = toArray(listOf("a", "b"), arrayOfNulls<String>(1))
        assertEquals(listOf("a", "b"), small.toList())
        assertEquals(String::class.java, small.javaClass.componentType)
        // size claims 1 but the iterator yields three, so the result grows to hold them all, with
        // or without a given array.
        val more = object : AbstractCollection<String>() {
            override val size = 1
            override fun iterator() = listOf("a", "b", "c").iterator()
        }
        assertEquals(listOf("a", "b", "c"), toArray(more).toList())
        assertEquals(listOf("a", "b", "c"), toArray(more, arrayOfNulls<String>(0)).toList())
        // size claims 5 but only one element comes, so the result is cut to what was iterated.
        val fewer = object : AbstractCollection<String>() {
            override val size = 5
            override fun iterator() = listOf("a").iterator()
        }
        assertEquals(listOf("a"), toArray(fewer).toList())
    }

    @Test
    fun addSuppressedRecordsTheException() {
        val cause = IllegalStateException("cause")
        val other = RuntimeException("other")
        object : ThrowableSuppressor() {}.addSuppressed(cause, other)
        assertArrayEquals(arrayOf<Throwable>(other), cause.suppressed)
    }

    @Test
    fun asyncHandlerPostsAfterIdle() {
        for (async in listOf(true, false)) {
            var ran = false
            createAsync(Looper.getMainLooper(), async).post { ran = true }
            assertFalse(ran)
            idle()
            assertTrue(ran)
        }
        assertNotNull(mainDispatcher)
    }

    @Test
    fun executorRunsLaterOnTheMainLooper() {
        var ran = false
        // Robolectric runs the test on the main looper's thread, so the unset flag shows execute
        // posts even when already on that thread.
        MainThreadExecutor.INSTANCE.execute { ran = true }
        assertFalse(ran)
        idle()
        assertTrue(ran)
    }
}
