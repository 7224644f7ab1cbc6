/*
 * Value holder for a file's full and simple name, extension, size and md5, with toString listing
 * each field.
 */
package app.account

data class UriFileInfo(val fullName: String, val simpleName: String, val fileExtension: String, val fileSize: Long, val md5: String) {
    override fun toString(): String {
        return "UriFileInfo(fullName=$fullName, simpleName=$simpleName, fileExtension=$fileExtension, fileSize=$fileSize, md5=$md5)"
    }
}
