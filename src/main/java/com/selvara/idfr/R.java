package com.selvara.idfr;

public final class R {
    private R() {}
}
