package it.evsaria.sdk.caldeno.core;

/*synthetic*/ class ApiRequest$1 {
}
