/*
 * Defines the fixed set of server environments the app can target.
 */
package app.account

/**
 * Each environment has a distinct id from 0 to 2.
 */
sealed class ServerEnv(val label: String, val host: String, val id: Int) {

    /** 开发环境 */
    object DevEnv : ServerEnv("开发环境", "203.0.113.10", 0)

    /** 测试环境 */
    object TestEnv : ServerEnv("测试环境", "test-api.server.example", 1)

    /** 正式环境 */
    object ProdEnv : ServerEnv("正式环境", "api.server.example", 2)

}
