/*
 * Drives one guest session against the launched game Activity. It logs in through
 * LoginUtils.loginU8 as a guest, fills and submits the real-name form that this login starts, and
 * waits for the AuthInfo callback. It then starts a purchase and waits for a PAY_STATUS event. The
 * callbacks and the observer write into local vars that the waitFor lambdas check, so each step
 * goes on only after the earlier asynchronous answer has arrived.
 */
package cn.dalrino.biyoudideshijie

import android.widget.Button
import android.widget.EditText
import cn.dalrino.biyoudideshijie.feature.unity.data.AuthInfo
import cn.dalrino.biyoudideshijie.feature.unity.data.PlatformType
import cn.dalrino.biyoudideshijie.utils.LoginUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.u8.sdk.realname.R
import com.u8.sdk.realname.ui.U8RealNameActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Starts the game's launcher Activity under Robolectric, with the stand-in servers on 127.0.0.1,
 * and plays the Unity game's part: a guest login through U8, then a purchase.
 * Run: mvn -B -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner::class)
class GameExample {

    @Test
    fun play() {
        val game = TestSupport.launch().get()
        var player: AuthInfo? = null
        LoginUtils.loginU8(game, PlatformType.Guest.type, object : LoginUtils.U8AuthInfoCallback {
            override fun authInfoReturn(authInfo: AuthInfo) { player = authInfo }
            override fun authInfoFailed(message: String) { println("login failed: $message") }
        })

        // The player's part: a new guest fills in the real-name form that U8 opens.
        var form: android.content.Intent? = null
        // nextStartedActivity removes the intent it returns from Robolectric's queue, so it is
        // stored in form inside the same lambda that tests it.
        TestSupport.waitFor { form = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; form != null }
        // setup() runs create, start, postCreate, resume and visible, so the form's views exist
        // before they are filled.
        val realName = Robolectric.buildActivity(U8RealNameActivity::class.java, form).setup().get()
        realName.findViewById<EditText>(R.id.u8_rn_realname)!!.setText("张三")
        // BASIC_ISO_DATE gives yyyyMMdd. The ID number is therefore the six-digit prefix, then a
        // birth date exactly twenty years before today, then a four-digit suffix: 6 + 8 + 4 = 18
        // characters.
        val born = LocalDate.now().minusYears(20).format(DateTimeFormatter.BASIC_ISO_DATE)
        realName.findViewById<EditText>(R.id.u8_rn_idcard)!!.setText("110101${born}0012")
        realName.findViewById<Button>(R.id.u8_rn_btn_ok)!!.performClick()

        TestSupport.waitFor { player != null }
        println("login: $player")

        var payStatus: String? = null
        // The observer is registered before startBillingFlow so that a status posted during the
        // flow is not missed; observeForever needs no lifecycle owner.
        LiveEventBus.get("PAY_STATUS", String::class.java).observeForever { payStatus = it }
        // trimMargin strips the second line's leading blanks and its | margin. extension is itself
        // a JSON string that holds budOrderId.
        LoginUtils.startBillingFlow(game, """{"productId":"bud_coin_6","productName":"60 coins","productDesc":"60 coins",
            |"price":"6","coinNum":60,"cpOrderId":"","extension":"{\"budOrderId\":\"bud-1\"}","paymentType":1}""".trimMargin())
        TestSupport.waitFor { payStatus != null }
        println("purchase: $payStatus")
    }
}
