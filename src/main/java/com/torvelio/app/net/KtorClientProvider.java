/*
 * Supplies the HttpClient from KtorClient.INSTANCE.createClient(); checkNotNullFromProvides throws
 * if that returns null.
 */
package com.torvelio.app.net;

import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

public abstract class KtorClientProvider implements dagger.internal.Provider {
  public static HttpClient provideHttpClient() {
    return (HttpClient) Preconditions.checkNotNullFromProvides(KtorClient.INSTANCE.createClient());
  }
}
