/*
 * Stand-in for libmegjb.so, the billing SDK's native library: an empty
 * library, so that CmgameApplication's loadLibrary finds one.
 */
