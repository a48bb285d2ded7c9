/*
 * Nano-protobuf message carrying one optional string in field 10. Fields with other tags are kept
 * as unknown data and written back out after the text, so they survive a parse and re-serialize
 * round trip.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class CustomTextMessage extends ExtendableMessageNano<CustomTextMessage> {

    public String text = null;

    public CustomTextMessage() {
        unknownFieldData = null;
        // -1 marks the serialized size as not yet computed.
        cachedSize = -1;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        for (; ; ) {
            int tag = input.readTag();
            // A tag of 0 means the input is exhausted.
            if (tag == 0) {
                return this;
            }
            // 82 = field 10, length-delimited
            if (tag != 82) {
                // storeUnknownField returns false on an end-group tag, which ends this message's
                // parse.
                if (!super.storeUnknownField(input, tag)) {
                    return this;
                }
                continue;
            }
            // If field 10 appears more than once, the last value read wins.
            this.text = input.readString();

        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.text != null) {
            // A null text writes nothing, while an empty string is still written as a field.
            output.writeString(10, this.text);
        }
        // Known fields are written before any unknown fields kept from parsing.
        super.writeTo(output);
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.text != null) {
            // The size must match exactly what writeTo emits for the same text.
            size += CodedOutputByteBufferNano.computeStringSize(10, this.text);
        }
        return size;
    }

}
