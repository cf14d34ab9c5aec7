/*
 * One class stands in for many small callbacks and adapters, picking its behaviour from a kind
 * code fixed at construction and an untyped target field. Each constructor either stores a
 * caller's object or builds one: a database helper, a list of constraint monitors, a table-version
 * state holder, a main-looper handler or a one-count latch. Most overridden methods cast target to
 * the one type they need and forward or reshape the call, so a method invoked on an instance built
 * for another purpose fails at that cast. Target stays mutable, and onPostMessage fills the target
 * of its port adapters after construction.
 */
package app.bridge

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.JsonWriter
import android.util.Log
import android.webkit.WebView
import androidx.profileinstaller.ProfileInstallReceiver
import app.ads.StatusEntry
import app.boundary.BoundaryCasts
import app.combine.CombinedStream
import app.compat.AsyncHandlers
import app.concurrent.CallbackAdapter
import app.constraints.ConstraintMonitor
import app.constraints.MeteredMonitor
import app.constraints.NotRoamingMonitor
import app.constraints.TrackerMonitor
import app.core.MessageData
import app.core.ValueCollector
import app.database.ConnectionFactory
import app.database.DatabaseConnection
import app.db.DatabaseHelper
import app.flow.DataStream
import app.flow.FlowOps
import app.flow.StateHolder
import app.lifecycle.PendingStep
import app.model.JobSpec
import app.network.NetworkRequestMonitor
import app.profile.InstallResultCallback
import app.provider.SourceProvider
import app.provider.SourceWrapper
import app.sqlite.HelperConnection
import app.support.SupportCallback
import app.symbols.Symbols
import app.trackers.BatteryTracker
import app.trackers.StateTracker
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.internal.client.zzex
import com.google.android.gms.ads.internal.util.client.d_2
import com.google.android.gms.ads.internal.util.client.zzf
import com.google.android.gms.ads.internal.zzk
import com.google.android.gms.ads.nonagon.signalgeneration.zzbj
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Response
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.internal.ConnectionCallbacks
import com.google.android.gms.common.api.internal.OnConnectionFailedListener
import com.google.android.gms.common.api.internal.zabe
import com.google.android.gms.common.api.internal.zabq
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.common.internal.PendingResultUtil
import com.google.android.gms.common.internal.zaj
import com.google.android.gms.common.util.Base64Utils
import com.google.android.gms.dynamic.DeferredLifecycleHelper
import com.google.android.gms.dynamic.LifecycleDelegate
import com.google.android.gms.dynamic.OnDelegateCreatedListener
import com.google.android.gms.internal.ads.aj
import com.google.android.gms.internal.ads.zzdkb
import com.google.android.gms.internal.ads.zzfsj
import com.google.android.gms.internal.ads.zzfsv
import com.google.android.gms.internal.ads.zzfue
import com.google.android.gms.internal.ads.zzfwf
import com.google.android.gms.internal.ads.zzgzl
import com.google.android.gms.internal.consent_sdk.zzdr
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.google.android.gms.tasks.TaskCompletionSource
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.CountDownLatch
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

class ProxyAdapter : 
    WebMessageListenerBoundaryInterface,
    SupportCallback,
    zzdr,
    d_2,
    zzfwf,
    zzgzl,
    zaj,
    BaseGmsClient.SignOutCallbacks,
    BaseGmsClient.BaseConnectionCallbacks,
    BaseGmsClient.BaseOnConnectionFailedListener,
    PendingResultUtil.ResultConverter<Result, Any?>,
    ConnectionFactory,
    OnSuccessListener<Any?>,
    OnFailureListener,
    OnCanceledListener,
    OnTokenCanceledListener,
    InitializationStatus,
    InstallResultCallback,
    ProviderFactory,
    OnDelegateCreatedListener 
{
    // Selects which of the delegate behaviours this instance performs.
    val kind: Int
    // The object the current kind operates on; it stays null for kinds 20 and 22 until a caller
    // assigns it.
    var target: Any? = null

    // Kind 14: open reads the helper stored here.
    constructor(openHelper: DatabaseHelper) {
        this.kind = 14
        this.target = openHelper
    }

    // Every call wraps the helper's writable database in a new HelperConnection.
    override fun open(fileName: String): DatabaseConnection {
        return HelperConnection((this.target as DatabaseHelper).writableDatabase)
    }

    constructor(host: androidx.fragment.app.j_2) {
        this.kind = 2
        this.target = androidx.savedstate.a_2()
    }

    // Kind 26: builds one constraint monitor per tracker, and the resulting list is what
    // filterTrackers later reads. The network tracker is shared by four monitors: connected,
    // unmetered, not-roaming and metered.
    constructor(trackers: com.google.android.gms.ads.nonagon.signalgeneration.b_2) {
        this.kind = 26
        var i = 0
        val chargingMonitor = TrackerMonitor(trackers.h as StateTracker, 0)
        val batteryMonitor = TrackerMonitor(trackers.i as BatteryTracker)
        val storageMonitor = TrackerMonitor(trackers.k as StateTracker, 4)
        val networkTracker = trackers.j as StateTracker
        val connectedMonitor = TrackerMonitor(networkTracker, 2)
        val unmeteredMonitor = TrackerMonitor(networkTracker, 3)
        val notRoamingMonitor = NotRoamingMonitor(networkTracker)
        val meteredMonitor = MeteredMonitor(networkTracker)
        // Below API 28 this slot is null and the loop below drops it.
        val requestMonitor = if (Build.VERSION.SDK_INT >= 28) {
            val context = trackers.g as Context
            NetworkRequestMonitor(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        } else {
            null
        }
        
        // The array has eight fixed slots. Filtering out nulls leaves seven monitors below API 28
        // and eight on 28 or later.
        val array = arrayOf<ConstraintMonitor?>(chargingMonitor, batteryMonitor, storageMonitor, connectedMonitor, unmeteredMonitor, notRoamingMonitor, meteredMonitor, requestMonitor)
        val arrayList = ArrayList<ConstraintMonitor>()
        while (i < 8) {
            val monitor = array[i]
            if (monitor != null) {
                arrayList.add(monitor)
            }
            i++
        }
        this.target = arrayList
    }

    // Kind 3: the state holds one counter per table index, all starting at zero. A negative size
    // throws NegativeArraySizeException here.
    constructor(sourceOrdinalOffset: Int) {
        this.kind = 3
        this.target = StateHolder(IntArray(sourceOrdinalOffset))
    }

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    // The byte only sets this overload apart from the (Int, Any?) one. Kinds 20 and 22 start with
    // a null target, kind 25 gets a main-looper Handler, and every other kind gets a latch of
    // count one that the task listeners release.
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        this.target = when (kind) {
            20 -> null
            22 -> null
            25 -> {
                val mainLooper = Looper.getMainLooper()
                // On API 28 and later AsyncHandlers builds the handler. Earlier releases are
                // reached through the three-argument Handler constructor by reflection, passing
                // true for its boolean.
                if (Build.VERSION.SDK_INT >= 28) {
                    AsyncHandlers.create(mainLooper)
                } else {
                    try {
                        val handler = Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            java.lang.Boolean.TYPE
                        ).newInstance(mainLooper, null, java.lang.Boolean.TRUE)
                        handler
                    } catch (e: InvocationTargetException) {
                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        }
                        if (cause is Error) {
                            throw cause
                        }
                        throw RuntimeException(cause)
                    } catch (e: ReflectiveOperationException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    }
                }
            }
            else -> CountDownLatch(1)
        }
    }

    override fun reportCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    // Maps the code to its constant name; code 9 and unknown codes log an empty string. Codes 6, 7
    // and 8 are logged as errors with the second argument used as the throwable, so it must then
    // be null or a Throwable. For example, 7 logs "RESULT_IO_EXCEPTION" at error level. Every code
    // is then passed on to the receiver.
    override fun reportResultCode(resultCode: Int, unmatchedDeclarations: Any?) {
        val str = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", str, unmatchedDeclarations as Throwable?)
        } else {
            Log.d("ProfileInstaller", str)
        }
        (this.target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    // Stores the result on the held Response and returns that same Response, not a new object.
    override fun convert(result: Result): Any? {
        (this.target as Response<*>).setResult(result)
        return this.target
    }

    // The factory returns a reflective handler, and BoundaryCasts turns it into the typed provider
    // interface.
    override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface {
        return BoundaryCasts.cast(WebViewProviderBoundaryInterface::class.java, (target as WebViewProviderFactoryBoundaryInterface).createWebView(webView))
    }

    override fun listFeatures(): Array<String> {
        return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    // Writes a "params" object, so the caller must already be inside an object when this runs. The
    // size test uses the raw byte count, not the Base64 length: 9,999 bytes are inlined as "body",
    // while 10,000 bytes write "bodydigest" from zzf.zzf, or no body field at all if that call
    // returns null. "bodylength" is always the raw byte count.
    override fun e(jsonWriter: JsonWriter) {
        jsonWriter.name("params")
        jsonWriter.beginObject()
        val bytes = target as ByteArray
        val length = bytes.size
        val encode = Base64Utils.encode(bytes)
        if (length < 10000) {
            jsonWriter.name("body").value(encode)
        } else {
            val digest = zzf.zzf(encode)
            if (digest != null) {
                jsonWriter.name("bodydigest").value(digest)
            }
        }
        jsonWriter.name("bodylength").value(length.toLong())
        jsonWriter.endObject()
    }

    // The target must be a non-null zzex, or the cast or requireNonNull throws. The returned map
    // always holds exactly one entry, keyed by the MobileAds class name.
    override fun getAdapterStatusMap(): Map<String, AdapterStatus> {
        val hashMap = HashMap<String, AdapterStatus>()
        Objects.requireNonNull(this.target as zzex)
        hashMap["com.google.android.gms.ads.MobileAds"] = StatusEntry(4)
        return hashMap
    }

    override fun getProfileStore(): ProfileStoreBoundaryInterface {
        return BoundaryCasts.cast(ProfileStoreBoundaryInterface::class.java, (target as WebViewProviderFactoryBoundaryInterface).profileStore) as ProfileStoreBoundaryInterface
    }

    override fun getStatics(): StaticsBoundaryInterface {
        return BoundaryCasts.cast(StaticsBoundaryInterface::class.java, (target as WebViewProviderFactoryBoundaryInterface).statics) as StaticsBoundaryInterface
    }

    // Reports these two feature names whatever the target holds.
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf(
            "WEB_MESSAGE_LISTENER",
            "WEB_MESSAGE_ARRAY_BUFFER"
        )
    }

    override fun isConnected(): Boolean {
        return (target as zabe).isConnected
    }

    // Kind 17 releases the waiting latch. Every other kind treats the target as a
    // TaskCompletionSource and calls a.c() on it.
    override fun onCanceled() {
        when (kind) {
            17 -> (this.target as CountDownLatch).countDown()
            else -> (this.target as TaskCompletionSource<*>).a.c()
        }
    }

    override fun onConnected(connectionHint: Bundle?) {
        (target as ConnectionCallbacks).onConnected(connectionHint)
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        (target as OnConnectionFailedListener).onConnectionFailed(connectionResult)
    }

    override fun onConnectionSuspended(cause: Int) {
        (target as ConnectionCallbacks).onConnectionSuspended(cause)
    }

    // The delegate is stored before the queued steps run, so each step sees it. Steps run in queue
    // order, and the queue is cleared only after the loop finishes so the iteration is not
    // disturbed.
    override fun onDelegateCreated(delegate: LifecycleDelegate?) {
        val deferredLifecycleHelper = target as DeferredLifecycleHelper
        deferredLifecycleHelper.a = delegate
        val it = deferredLifecycleHelper.c.iterator()
        while (it.hasNext()) {
            (it.next() as PendingStep).run()
        }
        deferredLifecycleHelper.c.clear()
        deferredLifecycleHelper.b = null
    }

    // Any failure only releases the latch; the exception itself is not kept.
    override fun onFailure(exception: Exception) {
        (this.target as CountDownLatch).countDown()
    }

    // Decodes a message posted from page script and drives the target's session service from it.
    // Each transferred port is wrapped in a kind-22 adapter whose target is set afterwards.
    override fun onPostMessage(webView: WebView?, webMessage: InvocationHandler?, sourceOrigin: Uri?, isMainFrame: Boolean, jsReplyProxy: InvocationHandler?) {
        val webMessageBoundaryInterface = BoundaryCasts.cast(WebMessageBoundaryInterface::class.java, webMessage) as WebMessageBoundaryInterface
        val ports = webMessageBoundaryInterface.ports
        // Each incoming port is wrapped in its own adapter.
        val portArr = arrayOfNulls<ProxyAdapter>(ports.size)
        for (i in ports.indices) {
            val portHandler = ports[i]
            val port = ProxyAdapter(22, 0.toByte())
            port.target = BoundaryCasts.cast(WebMessagePortBoundaryInterface::class.java, portHandler) as WebMessagePortBoundaryInterface
            portArr[i] = port
        }
        val message: MessageData?
        if (WebFeatures.messagePayload.isSupported()) {
            val payload = webMessageBoundaryInterface.getMessagePayload()
            val convertWebMessagePayloadFromReflection = BoundaryCasts.cast(WebMessagePayloadBoundaryInterface::class.java, payload) as WebMessagePayloadBoundaryInterface
            val type = convertWebMessagePayloadFromReflection.getType()
            message = when (type) {
                0 -> {
                    val contents = convertWebMessagePayloadFromReflection.getAsString()
                    MessageData(contents)
                }
                1 -> {
                    val contents = convertWebMessagePayloadFromReflection.getAsArrayBuffer()
                    MessageData(contents)
                }
                else -> null
            }
        } else {
            val contents = webMessageBoundaryInterface.getData()
            message = MessageData(contents)
        }
        if (message != null) {
            val jsReplyProxyBoundaryInterface = BoundaryCasts.cast(JsReplyProxyBoundaryInterface::class.java, jsReplyProxy) as JsReplyProxyBoundaryInterface
            val replyProxy = jsReplyProxyBoundaryInterface.getOrCreatePeer(CallbackAdapter(2, jsReplyProxyBoundaryInterface)) as ReplyProxy
            val sessionService = (target as aj).g as zzfsv
            val messageType = message.type
            // Only string messages are accepted. An array-buffer message reaches this check and
            // throws IllegalStateException instead of being parsed.
            if (messageType != 0) {
                throw IllegalStateException("Wrong data accessor type detected. ${if (messageType != 0) if (messageType != 1) "Unknown" else "ArrayBuffer" else "String"} expected, but got String")
            }
            val data = message.data as String
            try {
                // Both "method" and "data.adSessionId" are required even for unrecognised methods,
                // because getString throws JSONException when a key is missing; that error is only
                // logged.
                val json = JSONObject(data)
                val method = json.getString("method")
                val sessionId = json.getJSONObject("data").getString("adSessionId")
                // "startSession" hands the id to the service. "finishSession" ends and removes the
                // matching session, and an unknown id is ignored. Other method names do nothing.
                if (method == "startSession") {
                    sessionService.a(sessionId)
                } else if (method == "finishSession") {
                    val sessions = sessionService.d
                    val session = sessions[sessionId] as zzfsj?
                    if (session != null) {
                        session.zzc()
                        sessions.remove(sessionId)
                    }
                }
            } catch (e: JSONException) {
                zzfue.zza("Error parsing JS message in JavaScriptSessionService.", e)
            }
        }
    }

    // Hands the follow-up work to the handler reached through the target's r.s, so it runs on that
    // handler's thread, not the caller's.
    override fun onSignOutComplete() {
        (target as zabq).r.s.post(androidx.fragment.app.d_2(6, this))
    }

    // Kind 16 treats success as a signal to the stored token listener's onCanceled, and the result
    // must be null or Void for the cast to pass. Every other kind releases the latch.
    override fun onSuccess(result: Any?) {
        when (kind) {
            16 -> {
                val ignored = result as Void?
                (target as OnTokenCanceledListener).onCanceled()
            }
            else -> (target as CountDownLatch).countDown()
        }
    }

    override fun zza(): Any? {
        return SourceWrapper((target as SourceProvider).source)
    }

    // Turns an elapsed duration into a start time. For example, a clock reading of 1,000,000 ms
    // with a duration of 250 passes 999,750.
    override fun zzb(actionType: Int, durationMs: Long, userId: String?) {
        val timestamp = System.currentTimeMillis() - durationMs
        (target as zzk).l.zzf(actionType, timestamp, userId)
    }

    // Same start-time arithmetic as the three-argument overload, but without a user id.
    override fun zza(actionType: Int, durationMs: Long) {
        val timestamp = System.currentTimeMillis() - durationMs
        (target as zzk).l.zzb(actionType, timestamp)
    }

    override fun zzb(signal: Any?) {
        (target as zzdkb).zza(signal as zzbj)
    }

    // Only the throwable's message is forwarded, and that message may be null.
    override fun zza(error: Throwable) {
        (target as zzdkb).zzb(error.message)
    }

    // The Nothing return type means this never completes normally: it stays suspended while
    // collecting until it is cancelled or the collection throws.
    suspend fun runSuspend(collector: ValueCollector): Nothing {
        (target as StateHolder).collect(collector)
    }

    // Lock-free copy-on-write update: each pass reads the current array, builds a copy with +1 at
    // every listed index, and retries if another writer swapped the array in between. For example,
    // [0, 2, 5] with ids {0, 2} becomes [1, 2, 6]. Ids outside the array's range are skipped, and
    // counters wrap on Int overflow.
    fun incrementTables(tableIds: Set<Int>) {
        // An empty set publishes nothing, so collectors see no new array.
        if (tableIds.isEmpty()) return
        val versions = target as StateHolder
        while (true) {
            val value = versions.current()
            val current = value as IntArray
            val length = current.size
            val updated = IntArray(length)
            for (i in 0 until length) {
                updated[i] = if (tableIds.contains(i)) current[i] + 1 else current[i]
            }
            // A null current value is compared as the Symbols.NULL sentinel, the form the state
            // holder stores internally.
            val cas = versions.compareAndSet(value ?: Symbols.NULL, updated)
            if (cas) break
        }
    }

    // Keeps only the monitors that apply to the job, observes each one against the job's
    // constraints, and merges the streams. distinctUntilChanged suppresses repeated equal combined
    // values, so downstream sees only changes.
    fun filterTrackers(spec: JobSpec): DataStream {
        val list = target as ArrayList<ConstraintMonitor>
        val filtered = ArrayList<ConstraintMonitor>()
        for (item in list) {
            if (item.appliesTo(spec)) {
                filtered.add(item)
            }
        }
        val streams = ArrayList<DataStream>(filtered.size)
        for (item in filtered) {
            streams.add(item.observe(spec.constraints))
        }
        return FlowOps.distinctUntilChanged(CombinedStream(2, streams.toList().toTypedArray()))
    }
}
