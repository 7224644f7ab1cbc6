package app.sqlite

import android.database.SQLException
import androidx.sqlite.db.SupportSQLiteDatabase

fun SupportSQLiteDatabase.executeStatement(sql: String) {
    // use closes the compiled statement even when execute throws.
    compileStatement(sql).use { it.execute() }
}

/**
 * Raises an [SQLException] built from the error code and the optional message.
 */
fun throwSqlError(code: Int, message: String?): Nothing {
    throw SQLException(buildString {
        append("Error code: ")
        append(code)
        message?.let { append(", message: ").append(it.toString()) }
    })
}
