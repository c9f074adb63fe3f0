/*
 * Holds the analytics event names for opening the web, game, payments, login and registration
 * screens, each equal to its constant's name.
 */
package com.ixnovex.rab

class AnalyticsConstants{
    companion object {
        const val OPEN_WEB_EVENT = "OPEN_WEB_EVENT"
        const val OPEN_GAME_EVENT = "OPEN_GAME_EVENT"
        const val OPEN_PAYMENTS_EVENT = "OPEN_PAYMENTS_EVENT"
        const val OPEN_LOGIN_EVENT = "OPEN_LOGIN_EVENT"
        const val OPEN_REGISTRATION_EVENT = "OPEN_REGISTRATION_EVENT"
    }
}
