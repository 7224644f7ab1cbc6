package plugin

import io.ktor.client.plugins.api.createClientPlugin

/**
 * The client plugin KtorClient installs. Nothing in the tree tells what it adds beyond the
 * default request, validator, retry and timeout plugins beside it, so it adds nothing.
 */
val CustomClientPlugin = createClientPlugin("CustomClientPlugin") {}
