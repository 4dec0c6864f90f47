/*
 * Runs the account tab. When a user is known, it shows a profile card with a logout button.
 * Otherwise it shows email and password fields with login, register and Discord buttons. Every
 * server call goes through the local call helper on a composition-bound scope, and calls that
 * return a UserResponse go through userCall, which sets user and message together. On first entry,
 * the screen either exchanges a code from the link that opened it or asks for the current user, so
 * an existing session shows without a new login.
 */
package com.example.aldaysrp.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.aldaysrp.data.ApiClient
import com.example.aldaysrp.data.LoginRequest
import com.example.aldaysrp.data.RegisterRequest
import com.example.aldaysrp.data.User
import com.example.aldaysrp.data.UserResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun UserPage() {
    val context = LocalContext.current
    // Coroutines launched here are cancelled when UserPage leaves composition, so their results
    // are no longer applied after that.
    val scope = rememberCoroutineScope()
    // Null means no user is shown; it chooses which half of the layout renders below.
    val user = remember { mutableStateOf<User?>(null) }
    val message = remember { mutableStateOf<String?>(null) }
    // Becomes true on the first Registreren press and adds the name fields; nothing in this screen
    // sets it back to false.
    val registering = remember { mutableStateOf(false) }
    // The field texts persist across recompositions and are not cleared after login or logout.
    val firstName = remember { mutableStateOf("") }
    val lastName = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }

    // Runs one call on Dispatchers.IO and hands its answer to onResult; a call that fails shows
    // a short error.
    fun <T> call(request: suspend () -> T, onResult: (T) -> Unit) = scope.launch {
        try {
            // The request runs on IO, but onResult runs back on the scope's context, where it
            // writes Compose state.
            onResult(withContext(Dispatchers.IO) { request() })
        } catch (e: Exception) {
            // Every failure gets this same text, whatever the exception was.
            message.value = "Er ging iets mis. Probeer het later opnieuw."
        }
    }

    // The user of a successful answer is shown; success false shows its message and no user.
    fun userCall(request: suspend () -> UserResponse) = call(request) { response ->
        user.value = response.user.takeIf { response.success }
        // Example: a wrong password gives success false, so user becomes null and the reply's
        // message, "Onjuist e-mailadres of wachtwoord." in the tests, shows above the fields.
        message.value = if (response.success) null else response.message
    }

    LaunchedEffect(Unit) {
        // The code of an aldaysrp://discord link that opened the activity is exchanged once.
        val intent = (context as? Activity)?.intent
        // Null when the activity started without data or the link has no code parameter, which
        // leads to the current-user branch.
        val code = intent?.data?.getQueryParameter("code")
        if (code != null) {
            // Clearing the data means a later run of this effect, as after reopening the tab,
            // finds no code and does not send it again.
            intent.data = null
            userCall {
                val response = ApiClient.instance.discordCallback(code)
                // The Discord reply is repacked into a UserResponse from its success, message and
                // user, so it gets the same handling as a login.
                UserResponse(response.success, response.message, response.user)
            }
        } else {
            // This reply also goes through userCall, so a session the server already knows shows
            // the profile without typing anything.
            userCall { ApiClient.instance.getCurrentUser() }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(text = "Account", color = textColor, fontSize = 26.sp)
        message.value?.let { Text(text = it, color = statusOffline) }

        val current = user.value
        if (current != null) {
            InfoCard {
                // orEmpty and trim keep a missing last name from printing null or leaving a
                // trailing space; for example, Anna with no last name gives "Anna".
                CardTitle("${current.first_name} ${current.last_name.orEmpty()}".trim(), current.email)
                Text(text = "Rol: ${current.role}", color = textColor)
                current.discord_username?.let { Text(text = "Discord: $it", color = textColor) }
            }
            // The form comes back only if the logout reply reports failure or carries no user,
            // since userCall keeps a user only when success is true.
            Button(onClick = { userCall { ApiClient.instance.logout() } }) { Text("Uitloggen") }
        } else {
            if (registering.value) {
                UserField("Voornaam", firstName)
                UserField("Achternaam", lastName)
            }
            UserField("E-mail", email)
            UserField("Wachtwoord", password, isPassword = true)
            // Sends whatever the fields hold at click time, read from their states.
            Button(onClick = {
                userCall { ApiClient.instance.login(LoginRequest(email.value, password.value)) }
            }) { Text("Inloggen") }
            // The first press only reveals the name fields; the second sends all four fields to
            // register.
            Button(onClick = {
                if (!registering.value) {
                    registering.value = true
                } else {
                    userCall {
                        ApiClient.instance.register(
                            RegisterRequest(firstName.value, lastName.value, email.value, password.value)
                        )
                    }
                }
            }) { Text("Registreren") }
            // This call leaves user untouched; its reply only supplies the URL for an outside
            // viewer, and login completes when a link carrying a code reopens the activity.
            Button(onClick = {
                call({ ApiClient.instance.getDiscordLoginUrl() }) {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url)))
                }
            }) { Text("Inloggen met Discord") }
        }
    }
}

/**
 * Writes each edit straight into the caller's MutableState, so UserPage reads the typed text from
 * its own state; a password field is masked.
 */
@Composable
private fun UserField(label: String, value: MutableState<String>, isPassword: Boolean = false) =
    OutlinedTextField(
        value = value.value,
        onValueChange = { value.value = it },
        label = { Text(label) },
        singleLine = true,
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
        modifier = Modifier.fillMaxWidth()
    )
