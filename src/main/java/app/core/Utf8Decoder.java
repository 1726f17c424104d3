/*
 * Turns the bytes decoded by PackedString into a String using its charset.
 */
package app.core;

class Utf8Decoder extends PackedString.Decoder {
    final PackedString outer;

    Utf8Decoder(PackedString packedString) {
        // Decoder is an inner class of PackedString, so its constructor needs an enclosing
        // instance, which packedString.super() supplies.
        packedString.super();
        outer = packedString;
    }

    @Override
    String decode(byte[] bytes, int length) {
        return new String(bytes, 0, length, PackedString.charset);
    }
}
