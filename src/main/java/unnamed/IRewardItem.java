package unnamed;

import android.os.IInterface;

/**
 * A remote reward item of a rewarded video.
 */
public interface IRewardItem extends IInterface {
}
