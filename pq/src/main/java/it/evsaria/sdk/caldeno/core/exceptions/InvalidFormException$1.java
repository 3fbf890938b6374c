package it.evsaria.sdk.caldeno.core.exceptions;

/*synthetic*/ class InvalidFormException$1 {
}
