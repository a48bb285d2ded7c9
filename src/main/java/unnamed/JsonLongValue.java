/*
 * Typed property whose payload is one long: read and write add a "value" key on top of what
 * TypedProperty handles, and getType reports "long". equals and hashCode extend the parent's
 * versions with that long.
 */
package unnamed;

import com.microsoft.appcenter.ingestion.models.properties.TypedProperty;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class JsonLongValue extends TypedProperty {
    public long value;

    @Override
    public void read(JSONObject json) throws JSONException {
        super.read(json);
        // getLong throws JSONException when the key is missing or cannot be read as a number.
        this.setValue(json.getLong("value"));
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            if (!super.equals(o)) {
                return false;
            } else {
                JsonLongValue other = (JsonLongValue) o;
                return this.value == other.value;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = super.hashCode();
        // Folds the high 32 bits into the low ones, as Long.hashCode does; for example, 2^32 + 1
        // gives 1 ^ 1 = 0.
        result = 31 * result + (int) (this.value ^ this.value >>> 32);
        return result;
    }

    public void write(JSONStringer stringer) throws JSONException {
        super.write(stringer);
        stringer.key("value").value(this.getValue());
    }

    public String getType() {
        return "long";
    }

    public long getValue() {
        return this.value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
