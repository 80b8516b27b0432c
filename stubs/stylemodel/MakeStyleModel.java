/*
 * Stand-in for the app's style model: writes src/main/assets/stylize_quantized.pb, a small
 * TensorFlow GraphDef with the app's node names. The one-hot style_num picks a 1x1 convolution
 * (a 3x3 colour mix and a bias) from a table of 26, so every style paints the photo in other
 * colours, and a final Sigmoid keeps the output in 0..1. Run it again as the README says.
 */
package stylemodel;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Random;

import org.tensorflow.Graph;
import org.tensorflow.Operand;
import org.tensorflow.ndarray.Shape;
import org.tensorflow.op.Ops;
import org.tensorflow.op.core.Placeholder;
import org.tensorflow.types.TFloat32;

public class MakeStyleModel {

  public static void main(String[] args) throws Exception {
    int styles = 26;
    float[][] kernels = new float[styles][9];
    float[][] biases = new float[styles][3];
    Random random = new Random(26);
    for (int s = 0; s < styles; s++) {
      for (int out = 0; out < 3; out++) {
        float sum = 0;
        for (int in = 0; in < 3; in++) {
          // Filter layout [1, 1, in, out]: mostly the channel itself, mixed with the others.
          kernels[s][in * 3 + out] = (in == out ? 5f : 0f) + random.nextFloat() * 8f - 4f;
          sum += kernels[s][in * 3 + out];
        }
        biases[s][out] = -sum / 2 + random.nextFloat() * 2f - 1f;
      }
    }
    try (Graph graph = new Graph()) {
      Ops tf = Ops.create(graph);
      Placeholder<TFloat32> input = tf.withName("input")
          .placeholder(TFloat32.class, Placeholder.shape(Shape.of(1, -1, -1, 3)));
      Placeholder<TFloat32> style = tf.withName("style_num")
          .placeholder(TFloat32.class, Placeholder.shape(Shape.of(styles)));
      Operand<TFloat32> oneHot = tf.reshape(style, tf.constant(new long[] {1, styles}));
      Operand<TFloat32> kernel =
          tf.reshape(tf.linalg.matMul(oneHot, tf.constant(kernels)), tf.constant(new long[] {1, 1, 3, 3}));
      Operand<TFloat32> bias = tf.reshape(tf.linalg.matMul(oneHot, tf.constant(biases)), tf.constant(new long[] {3}));
      Operand<TFloat32> conv = tf.nn.biasAdd(tf.nn.conv2d(input, kernel, Arrays.asList(1L, 1L, 1L, 1L), "SAME"), bias);
      tf.withSubScope("transformer").withSubScope("expand").withSubScope("conv3").withSubScope("conv")
          .withName("Sigmoid").math.sigmoid(conv);
      Files.write(Paths.get(args[0]), graph.toGraphDef().toByteArray());
    }
  }
}
