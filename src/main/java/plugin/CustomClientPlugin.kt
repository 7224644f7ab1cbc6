package plugin

import io.ktor.client.plugins.resources.Resources

/**
 * The client plugin KtorClient installs: the Api classes address every call by a typed resource
 * (client.get(UserCall.Info()), ...), which needs the Resources plugin, and nothing else installs it.
 */
val CustomClientPlugin = Resources
