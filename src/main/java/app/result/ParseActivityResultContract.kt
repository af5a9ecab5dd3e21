package app.result

import android.content.Intent

class ParseActivityResultContract : a1.a_2() {

    override fun E(intent: Intent?, resultCode: Int): Any {
        return androidx.activity.result.b_2(intent, resultCode)
    }
}
