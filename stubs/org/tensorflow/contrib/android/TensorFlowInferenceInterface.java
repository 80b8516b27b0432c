/*
 * Stand-in for the Android TensorFlow library's TensorFlowInferenceInterface, whose native code
 * cannot load on a desktop JVM. It has only the members EditActivity calls and hands the work on
 * to TensorFlow Java.
 */
package org.tensorflow.contrib.android;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.tensorflow.Graph;
import org.tensorflow.Result;
import org.tensorflow.Session;
import org.tensorflow.Tensor;
import org.tensorflow.ndarray.Shape;
import org.tensorflow.ndarray.buffer.DataBuffers;
import org.tensorflow.proto.GraphDef;
import org.tensorflow.types.TFloat32;

public class TensorFlowInferenceInterface {

  private final Graph graph;
  private final Session session;
  private final Map<String, Tensor> feeds = new LinkedHashMap<>();
  private final Map<String, Tensor> outputs = new HashMap<>();

  /** Loads the GraphDef in the asset file model into a new graph and session. */
  public TensorFlowInferenceInterface(AssetManager assetManager, String model) {
    graph = new Graph();
    try (InputStream in = assetManager.open(model)) {
      graph.importGraphDef(GraphDef.parseFrom(in));
    } catch (IOException e) {
      throw new RuntimeException("Failed to load model from " + model, e);
    }
    session = new Session(graph);
  }

  /** Keeps src as a float tensor of shape dims, to be fed to inputName by the next run. */
  public void feed(String inputName, float[] src, long... dims) {
    feeds.put(inputName, TFloat32.tensorOf(Shape.of(dims), DataBuffers.of(src, true, true)));
  }

  /** Runs the graph with what was fed and keeps the named outputs for fetch. */
  public void run(String[] outputNames, boolean enableStats) {
    Session.Runner runner = session.runner();
    for (Map.Entry<String, Tensor> feed : feeds.entrySet()) {
      runner.feed(feed.getKey(), feed.getValue());
    }
    for (String name : outputNames) {
      runner.fetch(name);
    }
    Result result = runner.run();
    for (int i = 0; i < outputNames.length; i++) {
      outputs.put(outputNames[i], result.get(i));
    }
  }

  /** Copies the output kept under outputName into dst. */
  public void fetch(String outputName, float[] dst) {
    ((TFloat32) outputs.get(outputName)).copyTo(DataBuffers.of(dst, false, false));
  }

  /** Releases the tensors, session and graph. */
  public void close() {
    feeds.values().forEach(Tensor::close);
    outputs.values().forEach(Tensor::close);
    session.close();
    graph.close();
  }
}
