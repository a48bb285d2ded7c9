/*
 * Adapts in-memory byte arrays into Glide model loaders: buildLoadData pairs a cache key with a
 * fetcher, and the fetcher turns the array into the requested data type through a
 * ByteArrayDecoder. The two factories differ only in the decoder they plug in, one producing a
 * ByteBuffer and one an InputStream. Adding another output type means adding another decoder and
 * factory.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {

    public final ByteArrayDecoder<Data> decoder;

    public ByteArrayLoader(ByteArrayDecoder<Data> decoder) {
        this.decoder = decoder;
    }

    public LoadData<Data> buildLoadData(byte[] model, int width, int height, Options options) {
        // ObjectKey compares its object with equals, which for arrays is identity, so two arrays
        // with the same bytes get different cache keys. Width, height and options do not affect
        // the result.
        return new LoadData<>(new ObjectKey(model), new ByteArrayLoader.ByteArrayFetcher(model, this.decoder));
    }

    /**
     * Accepts every array, including an empty one, with no size or content check.
     */
    public boolean handles(byte[] model) {
        return true;
    }

    public static class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        public final byte[] data;
        public final ByteArrayDecoder<Data> decoder;

        public ByteArrayFetcher(byte[] data, ByteArrayLoader.ByteArrayDecoder<Data> decoder) {
            this.data = data;
            this.decoder = decoder;
        }

        public void loadData(Priority priority, DataCallback<? super Data> callback) {
            // Decodes synchronously on the calling thread and reports success straight away.
            // onLoadFailed is never called, so an exception from decode propagates out of loadData
            // instead.
            callback.onDataReady(this.decoder.decode(this.data));
        }

        /**
         * Nothing to release: the fetcher holds only the caller's array and the decoder.
         */
        public void cleanup() {
        }

        /**
         * Nothing to cancel, since loadData finishes before it returns.
         */
        public void cancel() {
        }

        public Class<Data> getDataClass() {
            return this.decoder.getDataClass();
        }

        public DataSource getDataSource() {
            // LOCAL tells Glide the bytes did not come from a remote source.
            return DataSource.LOCAL;
        }
    }

    public static class ByteBufferLoaderFactory implements Transformer<byte[], ByteBuffer> {
        public ByteBufferLoaderFactory() {
        }

        public ModelLoader<byte[], ByteBuffer> transform(MultiModelLoaderFactory multiFactory) {
            return new ByteArrayLoader<>(new ByteArrayDecoder<ByteBuffer>() {
                public Class<ByteBuffer> getDataClass() {
                    return ByteBuffer.class;
                }

                public ByteBuffer decode(byte[] data) {
                    // ByteBuffer.wrap shares the array rather than copying it, so later changes to
                    // the array show through the buffer.
                    return ByteBuffer.wrap(data);
                }
            });
        }
    }

    public static class InputStreamLoaderFactory implements Transformer<byte[], InputStream> {
        public InputStreamLoaderFactory() {
        }

        public ModelLoader<byte[], InputStream> transform(MultiModelLoaderFactory multiFactory) {
            return new ByteArrayLoader<>(new ByteArrayDecoder<InputStream>() {
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }

                public InputStream decode(byte[] data) {
                    // The stream reads directly from the array without copying, and closing it has
                    // no effect.
                    return new ByteArrayInputStream(data);
                }
            });
        }
    }

    public interface ByteArrayDecoder<Data> {
        Class<Data> getDataClass();

        Data decode(byte[] model);
    }
}
