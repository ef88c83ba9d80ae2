package com.selvara.petrol.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.selvara.accountmanagement.AccountStore
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.mvmc.BootstrapActivity
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.service.Gdpr
import com.selvara.mvmc.service.LoginManager
import com.selvara.mvmc.service.MVMCAgent
import com.selvara.petrol.query.QueryManager
import com.selvara.promises.Await.result
import io.realm.Realm
import io.realm.RealmConfiguration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standins.BrandIconServer
import standins.MvmcServer
import standins.PetrolServer
import java.io.File

/**
 * Test helper: the stations, accounts and brand icons servers (stations seeded as the start does),
 * a signed-in device with an accepted consent, and the start up to the home screen.
 */
class PetrolStart {
    val app = RuntimeEnvironment.getApplication()
    val petrolServer = PetrolServer()
    private val brandIcons = BrandIconServer()
    val mvmcServer: MvmcServer
    val petrolUrl: String

    init {
        petrolServer.setBrandIcons(brandIcons.start())
        petrolServer.addStations(File("stubs/standins/stations.csv").readText())
        petrolUrl = petrolServer.start()
        mvmcServer = MvmcServer("app-key", "app-secret", petrolServer, petrolUrl)
        MVMCAgent.Current.instance = MVMCAgent(MVMCAgent.Config(Uri.parse(mvmcServer.start()), "app-key", "app-secret", null, emptyList(), 0))
        AccountStore.getInstance().clear()
        Realm.deleteRealm(RealmConfiguration.Builder().build())
        // Each test is a new process: its queries are read from its own preferences.
        QueryManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // and FileProvider finds its folders (the camera's photos) in its own files dir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val document = Document(result(LoginManager(app).mvmcAccount()))
        result(document.gdpr.postGdprConsent(state = Gdpr.State.ACCEPTED))
    }

    fun stop() {
        mvmcServer.stop()
        petrolServer.stop()
        brandIcons.stop()
    }

    /** A camera app is installed; the screen's camera button opens it, which writes its photo where the app asked. */
    fun openCamera(screen: Activity, button: Int): Intent {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val camera = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "camera.Capture" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
        screen.findViewById<View>(button).performClick()
        val capture = shadowOf(screen).nextStartedActivityForResult
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.lastPathSegment!!).outputStream().use {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        return capture.intent
    }

    /** The start, with the device at that place, up to the home screen. */
    fun home(latitude: Double = 48.8566, longitude: Double = 2.3522): MaterialDesignHomeActivity {
        Screens.setDeviceLocation(latitude, longitude)
        return Screens.follow(Screens.launch(BootstrapActivity.newIntent(app))) as MaterialDesignHomeActivity
    }

    companion object {
        /** The station rows that the list shows, top to bottom. */
        fun rows(home: MaterialDesignHomeActivity): List<TextView> {
            val list = home.findViewById<RecyclerView>(R.id.station_list_view)
            return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById(R.id.station_name_text_view) }
        }
    }
}
