/*
 * Gives tests a stub backend and a common base class. Stub is an object, so its initializer runs
 * on first access, here through AppTest's @Before reset, and only once per JVM. Tests then change
 * the served JSON with set and restore it with reset, which both rewrite the temp file the server
 * was started with. AppTest launches MainActivity either plainly or from a link intent, and waits
 * for visible text.
 */
package com.example.aldaysrp

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Runs stubs/server.py once on a free port with a copy of stubs/data.json and points ApiClient at it.
 */
object Stub {
    private val original = File("stubs/data.json").readText()
    /**
     * deleteOnExit removes the copy when the JVM ends.
     */
    private val data = File.createTempFile("data", ".json").apply { deleteOnExit() }

    init {
        reset()
        // Binding port 0 lets the OS choose a free port; the socket is closed straight away so the
        // server can bind the same port.
        val port = ServerSocket(0).use { it.localPort }
        val server = ProcessBuilder("python3", "stubs/server.py", "$port", data.path)
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
        // Polls up to 100 times, 50 ms apart, about five seconds in all, and carries on even if
        // the port never accepts.
        for (i in 1..100) {
            if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) break
            Thread.sleep(50)
        }
        // Tests also read this property to build the URLs they expect.
        System.setProperty("aldaysrp.api", "http://127.0.0.1:$port/")
    }

    /** Serves json under key, the rest of the data as stubs/data.json has it. */
    fun set(key: String, json: String) {
        // Starts from the shipped data each time, so a second set replaces the first change
        // instead of adding to it.
        val tree = JsonParser.parseString(original).asJsonObject
        tree.add(key, JsonParser.parseString(json))
        data.writeText(tree.toString())
    }

    fun reset() = data.writeText(original)
}

/** Starts MainActivity against the stand-in, whose data each test begins with as shipped. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun resetData() = Stub.reset()

    fun launch(intent: Intent? = null): ActivityScenario<MainActivity> =
        if (intent == null) ActivityScenario.launch(MainActivity::class.java) else ActivityScenario.launch(intent)

    fun linkIntent(uri: String) = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri))
        .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)

    /**
     * Throws after 10 seconds; with substring true, any node whose text contains the given text
     * counts.
     */
    fun waitFor(text: String, substring: Boolean = false) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }
}
