// Stand-in for PlainPie's PieAngleAnimation (served by no registry): grows a PieView's arc from nothing to its percentage.
package az.plainpie.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import az.plainpie.PieView;

public class PieAngleAnimation extends Animation {
    private final PieView pieView;

    public PieAngleAnimation(PieView pieView) {
        this.pieView = pieView;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        pieView.setPieAngle(pieView.getPercentage() * 3.6f * interpolatedTime);
    }
}
