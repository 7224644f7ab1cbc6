package com.torvelio.app.net;

import ia.c_2;
import ia.d_2;

import io.ktor.client.HttpClient;

/**
 * Each call builds a new client through createClient; nothing is cached here.
 */
public abstract class KtorClientProvider implements d_2 {
  public static HttpClient provideHttpClient() {
    return (HttpClient) c_2.c(KtorClient.INSTANCE.createClient());
  }
}
