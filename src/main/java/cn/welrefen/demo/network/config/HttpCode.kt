/*
 * Maps three named outcomes to HTTP status codes, 426 marking an app update.
 */
package cn.welrefen.demo.network.config

enum class HttpCode(val code: Int) {
    SUCCESS(200),
    UNAUTHORIZED(401),
    APP_UPDATE(426)
}
