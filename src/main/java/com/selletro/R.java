package com.selletro;

public final class R
{
    private R()
    {
    }
}
