package com.valravia.hubble.sdk;

public final class R {
}
